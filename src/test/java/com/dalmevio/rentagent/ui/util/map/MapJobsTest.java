/*
 * Drives the map screens end to end under Robolectric in native graphics mode. Each test starts
 * from PunchJobsTest.mainScreen and opens a screen in one of two ways: through an ActionUtil click
 * built from action JSON, or, in the last test, through a hand-filled DetailMapSurroundView. It
 * then picks up the started activity with StartApp.follow. Data arrives asynchronously, so checks
 * on loaded content first wait on a StartApp.await condition. The Baidu map is inspected through
 * its overlays, info window and map status.
 */
package com.dalmevio.rentagent.ui.util.map;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.qrcode.PunchJobsTest;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.views.detail.DetailMapSurroundView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The map jobs from the server-driven actions "mapMember", "mapTeam" and "mapRound", logged in, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /** Logs in and runs the page action {@code json} as a server-driven page's tap does: the screen it opens. */
    private static Activity action(String json) throws Exception {
        Activity main = PunchJobsTest.mainScreen();
        // The three nulls leave out the row map, form values and final string that PageRulesTest
        // passes to this constructor, so only the action JSON itself shapes the request. The
        // Handler is bound to the main looper, where Robolectric runs the UI.
        new ActionUtil(main, JSON.parseObject(json, ActionEntity.class), new Handler(Looper.getMainLooper()), null, null, null)
                .ActionClick();
        // ActionClick starts the new screen from main, so follow(main) is what turns that pending
        // start into the Activity the tests inspect.
        return StartApp.follow(main);
    }

    private static BaiduMap map(Activity screen, int id) {
        // The cast fails with ClassCastException if the id names a view other than a MapView. A
        // missing id gives a NullPointerException, because findViewById returns null.
        return ((MapView) screen.findViewById(id)).getMap();
    }

    private static String text(Activity screen, int id) {
        // Throws NullPointerException when the id is not on the screen, so a wrong layout fails
        // loudly rather than comparing against an empty string.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOfflineAgentShowsTheAvatarMarkerNameDepartmentLastLoginAndAddress() throws Exception {
        // uri_param is a JSON string nested inside the action JSON, hence the doubly escaped
        // quotes. After parsing it reads {"agent_id":"102"}.
        Activity screen = action("{\"type\":\"mapMember\",\"uri\":\"\",\"uri_param\":\"{\\\"agent_id\\\":\\\"102\\\"}\"}");
        // The location line is the signal that the agent's data has loaded. Name, department and
        // status are read only after it, so they are not raced.
        await(() -> text(screen, R.id.tv_agent_anytime_location_info).length() > 0);
        assertEquals("李娜", text(screen, R.id.tv_agent_anytime_name));
        assertEquals("海淀二部", text(screen, R.id.tv_agent_anytime_department));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_offline_status).getVisibility());
        // Only the prefix up to the date is asserted; the rest of the text is not checked.
        assertTrue(text(screen, R.id.tv_last_online_time).startsWith("离线，最后登录时间：12月1日"));
        assertEquals("北京市海淀区中关村大街", text(screen, R.id.tv_agent_anytime_location_info));
        BaiduMap map = map(screen, R.id.baiduMapView);
        assertTrue(map.getInfoWindow().getView().findViewById(R.id.iv_marker_agent_location_image) != null);
        // The camera is checked by target latitude within 1e-6 and by an exact zoom (delta 0), so
        // 16.0001 would fail.
        assertEquals(39.983, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(16f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void theTeamMapHasAMarkerPerMemberCentredOnTheTeam() throws Exception {
        Activity screen = action("{\"type\":\"mapTeam\",\"uri\":\"\",\"uri_param\":\"{}\"}");
        BaiduMap map = map(screen, R.id.baiduMapView);
        // Waits for exactly three overlays, one marker per team member. Index order follows the
        // order the markers were added.
        await(() -> map.getOverlays().size() == 3);
        assertEquals(39.915, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-6);
        assertEquals(39.983, ((Marker) map.getOverlays().get(1)).getPosition().latitude, 1e-6);
        // The camera target is the plain mean of the three member latitudes: (39.915 + 39.983 +
        // 39.930) / 3 = 119.828 / 3 ≈ 39.942667. The third latitude appears only here.
        assertEquals((39.915 + 39.983 + 39.930) / 3, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(13f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void nearbyPlacesByCategoryWithTitlesAndTheirListWithDistances() throws Exception {
        // Unlike mapMember and mapTeam, mapRound carries its position as top-level latitude and
        // longitude strings, with no uri_param.
        Activity screen = action("{\"type\":\"mapRound\",\"uri\":\"\",\"latitude\":\"39.915\",\"longitude\":\"116.404\"}");
        BaiduMap map = map(screen, R.id.bmapView);
        // Tapping the category icon starts a search whose markers arrive later, hence the wait on
        // a non-empty overlay list.
        click(screen.findViewById(R.id.school_icon));
        await(() -> !map.getOverlays().isEmpty());
        Marker school = (Marker) map.getOverlays().get(0);
        assertTrue(school.getTitle().contains("学"));
        // performMarkerClick stands in for a user tap. The info window it opens must show the
        // tapped marker's own title.
        map.performMarkerClick(school);
        assertEquals(school.getTitle(), ((TextView) map.getInfoWindow().getView().findViewById(R.id.title)).getText().toString());
        click(screen.findViewById(R.id.tv_right));
        Activity list = StartApp.follow(screen);
        ViewGroup sections = (ViewGroup) list.findViewById(R.id.section_container);
        // The list screen is complete once five section views exist. StartApp.texts joins their
        // texts, which the next assertion reads as newline-separated. The assertion message is the
        // joined text, so a failure prints what was shown.
        await(() -> sections.getChildCount() == 5);
        String texts = StartApp.texts(sections);
        // The list must begin with the bus section, include schools, and show at least one
        // distance ending in "m" followed by a line break.
        assertTrue(texts, texts.startsWith("公交\n") && texts.contains("学校") && texts.contains("m\n"));
    }

    @Test
    public void theStaticMapBlockShowsThePlaceAndOpensTheNearbyMapThere() throws Exception {
        Activity main = PunchJobsTest.mainScreen();
        // No detail page in the app builds this block yet: it is filled as a detail page would fill it.
        LinearLayout container = new LinearLayout(main);
        // The entity supplies only the four text parts of the place; no coordinates are given.
        new DetailMapSurroundView(main).fillView(new DetailMapSurroundView.IMapSurroundEntity() {
            public String getLocationCommunity() { return "金鱼胡同小区"; }
            public String getLocationDistrict() { return "东城区"; }
            public String getLocationBiz_area() { return "王府井"; }
            public String getLocationCity() { return "北京市"; }
        }, container);
        // The marker becoming visible is the wait condition. The map bitmap is checked only after
        // it.
        await(() -> container.findViewById(R.id.iv_marker).getVisibility() == View.VISIBLE);
        assertTrue(((BitmapDrawable) ((ImageView) container.findViewById(R.id.iv_map_web)).getDrawable()).getBitmap() != null);
        // The subtitle joins city, district and business area with "-". The community name 金鱼胡同小区
        // is not part of it.
        assertEquals("北京市-东城区-王府井", ((TextView) container.findViewById(R.id.tv_sub_title)).getText().toString());
        click(container.findViewById(R.id.map_click));
        // peekNextStartedActivity leaves the queued start in place, unlike getNextStartedActivity,
        // so StartApp.follow can still find it afterwards.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity nearby = StartApp.follow(main);
        assertTrue(nearby instanceof MapNearbyActivity);
        // Since the entity gave no coordinates, these values come from the view's own lookup of
        // the place. A missing extra would read as the default 0 and fail.
        assertEquals(39.9165, nearby.getIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.4135, nearby.getIntent().getDoubleExtra("longitude", 0), 1e-6);
    }
}
