/*
 * Pins down how the server-driven page JSON maps onto entity trees. Fixed JSON strings go through
 * JsonPaser's desktop, me, list, detail, form and action parsers, and the tests assert both the
 * values kept and the fields that come back null or empty. The last test goes one step further:
 * ActionUtil turns an action plus row and form values into a page URI, then UrlManager.formatUri
 * adds the host and token to it. A bare Activity from Robolectric.setupActivity serves as the
 * context for each parser and for ActionUtil.
 */
package com.dalmevio.rentagent.util.mse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskTopEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TestEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.DetailActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the server-driven pages rest on: JsonPaser on each page kind, and ActionUtil's URI building. */
@RunWith(RobolectricTestRunner.class)
public class PageRulesTest {

    /**
     * JUnit calls this even when a test fails. The last test writes the static EallIp.token and
     * UrlManager.HOST, so what state survives into later tests depends on StartApp.endProcess.
     */
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    private static String ok(String data) {
        // The argument must be one or more JSON members without surrounding braces. For example,
        // ok("\"data\":[]") gives {"code":0,"Navigation":{"title":"房源列表"},"version":{},"data":[]}.
        return "{\"code\":0,\"Navigation\":{\"title\":\"房源列表\"},\"version\":{}," + data + "}";
    }

    @Test
    public void desktopAndMePagesGiveTheirMenusAndActions() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        DeskTopEntity desk = JsonPaser.parseDeskTop(screen, "{\"code\":0,\"data\":{\"data\":["
                + "{\"name\":\"房源列表\",\"icon\":\"/files/house.png\",\"count\":3,\"action\":{\"type\":\"list\",\"uri\":\"/house/page/list\"}},"
                + "{\"name\":\"空\",\"action\":{}}],"
                + "\"ad_action\":{\"type\":\"wap\",\"title\":\"通知\",\"uri\":\"http://w/notice?id=2\"},\"im\":[]}}");
        assertEquals("房源列表", desk.getMenu().get(0).getName());
        // count is given as a JSON number and read back as an int.
        assertEquals(3, desk.getMenu().get(0).getCount());
        assertEquals("list", desk.getMenu().get(0).getAction().getType());
        assertEquals("/house/page/list", desk.getMenu().get(0).getAction().getUri());
        // A menu item whose action is the empty object {} yields a null action, not an empty
        // ActionEntity.
        assertNull(desk.getMenu().get(1).getAction());
        assertEquals("http://w/notice?id=2", desk.getAd_action().getUri());
        // sign_action is absent from the JSON, so it is null. im is present but an empty array,
        // and it still reads as null.
        assertNull(desk.getSign_action());
        assertNull(desk.getIm());

        MeEntity me = JsonPaser.parseMeData(screen, "{\"code\":0,\"data\":{\"username\":\"张伟\",\"tel\":\"13800000001\","
                + "\"left_tab\":{\"title\":\"公告\",\"action\":{\"type\":\"wap\",\"uri\":\"http://w/list\"}},"
                + "\"menu\":[{\"icon\":\"/files/house.png\",\"units\":[{\"text\":\"我的房源\"},{\"text\":\"3套待租\",\"align\":\"right\"}],"
                + "\"action\":{\"type\":\"list\",\"uri\":\"/house/page/list\"}}]}}");
        assertEquals("公告", me.getLeft_tab().getTitle());
        assertEquals("wap", me.getLeft_tab().getAction().getType());
        // Units keep their JSON order: index 1 is the right-aligned "3套待租" unit, the second in the
        // array.
        assertEquals("3套待租", me.getMenu().get(0).getUnits().get(1).getText());
        assertEquals("right", me.getMenu().get(0).getUnits().get(1).getAlign());
        assertEquals("/house/page/list", me.getMenu().get(0).getAction().getUri());
    }

    @Test
    public void listDetailAndFormPagesGiveTemplatesItemsAndWidgetRules() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        MyListEntity list = JsonPaser.parseMyList(screen, ok("\"SearchBar\":[{\"id\":\"status\",\"widget\":\"SingleSelect\",\"select\":\"待租#已租\",\"is_must\":{}}],"
                + "\"data\":{\"uri\":\"/house/list\",\"uri_param\":{\"status\":\"待租\"},\"MultiSelect\":true,\"temple\":[{\"type\":\"image\",\"id\":\"image\",\"width\":80},"
                + "{\"type\":\"text\",\"rows\":[{\"units\":[{\"id\":\"title\"}]},{\"font_size\":13,\"units\":[{\"id\":\"price\"},{\"text\":\"元/月\"}]}]}],"
                + "\"click\":{\"action\":{\"type\":\"choose\",\"param\":[\"id\",\"title\"],\"show_value\":\"title\"}}}"));
        assertEquals("房源列表", list.getNavigation().getTitle());
        assertEquals("待租#已租", list.getSearchBar().get(0).getSelect());
        assertEquals("/house/list", list.getData().getUri());
        // A uri_param given as a JSON object comes back as its compact JSON text, not as a map.
        // The same holds for the detail page's BottomBar action.
        assertEquals("{\"status\":\"待租\"}", list.getData().getUri_param());
        // The JSON key is "MultiSelect" with a capital M, read through isMultiSelect.
        assertTrue(list.getData().isMultiSelect());
        assertEquals("image", list.getData().getTemple().get(0).getType());
        // A template entry without rows, such as the image column, gives null rows rather than an
        // empty list.
        assertNull(list.getData().getTemple().get(0).getRows());
        // The first row sets no font_size and reads 16, which is the default. The second row sets
        // 13 explicitly, which is not asserted here.
        assertEquals(16, list.getData().getTemple().get(1).getRows().get(0).getFont_size());
        assertEquals("price", list.getData().getTemple().get(1).getRows().get(1).getUnits().get(0).getId());
        // In the JSON, param sits inside click.action, yet it is read from the click entity
        // itself, as the JSON text of the array.
        assertEquals("[\"id\",\"title\"]", list.getData().getClick().getParam());

        DetailEntity detail = JsonPaser.parseDetail(screen, ok("\"data\":[{\"type\":\"col\",\"units\":[{\"text\":\"租金：3100元/月\"},{\"text\":\"待租\",\"is_tag\":true}]},"
                + "{\"type\":\"table\",\"table\":[[{\"label\":\"户型\",\"text\":\"2室1厅\"}]]},"
                + "{\"type\":\"textArea\",\"label\":{\"text\":\"房源描述\"},\"textArea\":{\"text\":\"近地铁\"}}],"
                + "\"BottomBar\":[{\"text\":\"编辑\",\"action\":{\"type\":\"input\",\"uri\":\"/house/page/edit\",\"uri_param\":{\"id\":\"1\"}}}],"
                + "\"ToolBar\":[{\"name\":\"删除房源\",\"action\":{\"type\":\"confirm\",\"msg\":\"确定删除吗？\",\"uri\":\"/house/delete\"}}]"));
        List<DetailDataEntity> items = detail.getData();
        // Detail items keep their JSON order, and each is told apart by its type: col, table,
        // textArea.
        assertEquals(Arrays.asList("col", "table", "textArea"), Arrays.asList(items.get(0).getType(), items.get(1).getType(), items.get(2).getType()));
        assertTrue(items.get(0).getUnits().get(1).is_tag());
        // A table is a list of rows, each a list of label/text cells: get(0).get(0) is row 0, cell
        // 0.
        assertEquals("户型", items.get(1).getTable().get(0).get(0).getLabel());
        assertEquals("房源描述", items.get(2).getLabel().getText());
        assertEquals("近地铁", items.get(2).getTextArea().getText());
        assertEquals("{\"id\":\"1\"}", detail.getBottomBar().get(0).getAction().getUri_param());
        assertEquals("确定删除吗？", detail.getToolBar().get(0).getAction().getMsg());

        // The four widgets cover a plain required choice, a requirement tied to another widget's
        // value, a word limit with a minimum-length rule, and a minimum given as -1.
        TestEntity form = JsonPaser.parseTestEntity(screen, ok("\"data\":[{\"title\":\"付款\",\"widget\":["
                + "{\"id\":\"pay\",\"widget\":\"SingleSelect\",\"select\":\"押一付三#其他\",\"is_must\":{\"desc\":\"请选择付款方式\"}},"
                + "{\"id\":\"pay_note\",\"widget\":\"Input\",\"is_must\":{\"desc\":\"请填写付款说明\",\"correlation\":{\"pay\":[\"其他\"]}}},"
                + "{\"id\":\"remark\",\"widget\":\"TextArea\",\"most_words\":20,\"is_must\":{},\"least_words\":{\"num\":\"4\",\"desc\":\"备注至少4个字\"}},"
                + "{\"id\":\"odd\",\"widget\":\"Input\",\"is_must\":{},\"least_words\":{\"num\":\"-1\"}}]}]"));
        List<WidgetEntity> widgets = form.getData().get(0).getWidget();
        // is_must is kept as a generic map, so its keys are read by name.
        assertEquals("请选择付款方式", widgets.get(0).getIs_must().get("desc"));
        // correlation stays a nested map from a widget id ("pay") to the list of values ["其他"].
        assertEquals(Arrays.asList("其他"), ((Map) widgets.get(1).getIs_must().get("correlation")).get("pay"));
        assertEquals(20, widgets.get(2).getMost_words());
        // The minimum count keeps the JSON string type: "4", not the number 4.
        assertEquals("4", widgets.get(2).getLeast_words().get("num"));
        assertEquals("备注至少4个字", widgets.get(2).getLeast_words().get("desc"));
        // A least_words whose num is "-1" yields an empty map, so neither num nor desc is kept for
        // that widget.
        assertTrue(widgets.get(3).getLeast_words().isEmpty());
    }

    @Test
    public void anActionJoinsParamUriParamAndFormValuesAndTheRequestAddsHostAndToken() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // parseAction takes an org.json JSONObject, unlike the page parsers, which take the raw
        // JSON string.
        ActionEntity action = JsonPaser.parseAction(new JSONObject("{\"type\":\"detail\",\"uri\":\"/house/page/detail\","
                + "\"param\":[\"id\",\"title\"],\"uri_param\":{\"city\":\"北京 朝阳\"}}"));
        // The row supplies values for the names in the action's param list: id and title.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("id", "7");
        row.put("title", "101室");
        // A LinkedHashMap keeps insertion order, and the expected URI depends on that order
        // (status before rent). The empty value is left out of the URI entirely.
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("status", "待租");
        values.put("rent", "{\"min\":\"1\"}");
        values.put("empty", "");
        new ActionUtil(screen, action, new BaseHandler(screen), row, values, "").ActionClick();
        // With EallIp.token still unset, ActionClick starts no activity. getNextStartedActivity
        // consumes the queue, so the next check sees only the second click.
        assertNull("no token, no action", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The token is static, so it stays set for the rest of this test's calls.
        EallIp.token = "t1";
        new ActionUtil(screen, action, new BaseHandler(screen), row, values, "").ActionClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        String uri = opened.getStringExtra("uri");
        // Trace of the built query: param values first, unencoded (id=7, title=101室). Then
        // uri_param, URL-encoded with a space as "+" (city=北京 朝阳 becomes
        // %E5%8C%97%E4%BA%AC+%E6%9C%9D%E9%98%B3). Then the form values in map order, also encoded
        // (rent's {"min":"1"} becomes %7B%22min%22%3A%221%22%7D). The empty value is dropped.
        assertEquals("/house/page/detail?id=7&title=101室&city=%E5%8C%97%E4%BA%AC+%E6%9C%9D%E9%98%B3"
                + "&status=%E5%BE%85%E7%A7%9F&rent=%7B%22min%22%3A%221%22%7D", uri);

        // Both HOST and the seeded token are static and are read by every UrlManager instance
        // created afterwards.
        UrlManager.HOST = "http://api.test";
        UrlManager.initTokenWithSeed("t1");
        String request = new UrlManager(screen).formatUri(uri);
        // The built URI already contains "?", so formatUri appends "&token=t1&". Anything after
        // the token is not checked, since only the prefix is compared.
        assertTrue(request, request.startsWith("http://api.test" + uri + "&token=t1&"));
        // A URI with no query gets "?token=t1&" instead, so the separator depends on whether "?"
        // is already present.
        assertTrue(new UrlManager(screen).formatUri("/house/list").startsWith("http://api.test/house/list?token=t1&"));
    }
}
