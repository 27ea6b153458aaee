package com.dalmevio.rentagent.msescreenstmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.*;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.*;
import com.dalmevio.rentagent.util.app.SerializeUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

// temporary smoke check by mse-screens; deleted after the run
@RunWith(RobolectricTestRunner.class)
public class MseScreensSmokeTmp {
    Intent in(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void single() {
        Intent i = in(SingleSelectActivity.class);
        i.putStringArrayListExtra("singleselect", new ArrayList<>(Arrays.asList("a", "b")));
        i.putExtra(Global.KEY_SINGLE_SELECTED, "b");
        i.putExtra("singleselectId", "sid");
        Activity a = Robolectric.buildActivity(SingleSelectActivity.class, i).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_select);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        ShadowActivity sa = shadowOf(a);
        assertEquals(Global.SINGLE_SELECT_RESULT, sa.getResultCode());
        assertEquals("b", sa.getResultIntent().getStringExtra(Global.KEY_SINGLE_SELECT));
    }

    @Test public void multi() {
        Intent i = in(MultiSelectActivity.class);
        i.putStringArrayListExtra("multiselect", new ArrayList<>(Arrays.asList("a", "b", "c")));
        i.putExtra(Global.KEY_MULTI_SELECTED, "a;c;");
        Activity a = Robolectric.buildActivity(MultiSelectActivity.class, i).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_select);
        lv.measure(0, 0); lv.layout(0, 0, 480, 800);
        View row = lv.getAdapter().getView(1, null, lv);
        row.performClick();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("a;b;c;", shadowOf(a).getResultIntent().getStringExtra(Global.KEY_MULTI_SELECT));
    }

    @Test public void time() {
        Activity a = Robolectric.buildActivity(TimeActivity.class, in(TimeActivity.class)).setup().get();
        ListView h = (ListView) a.findViewById(R.id.lv_hour);
        ListView m = (ListView) a.findViewById(R.id.lv_minute);
        h.performItemClick(null, 2, 2);
        m.performItemClick(null, 1, 1);
        assertEquals("08:10", shadowOf(a).getResultIntent().getStringExtra(Global.KEY_TIME));
    }

    @Test public void bound() {
        Intent i = in(BoundActivity.class);
        ArrayList<BoundEntity> l = new ArrayList<>();
        BoundEntity b = new BoundEntity(); b.setName("1-2"); b.setMin("1"); b.setMax("2"); l.add(b);
        i.putExtra("boundData", l);
        Activity a = Robolectric.buildActivity(BoundActivity.class, i).setup().get();
        GridView g = (GridView) a.findViewById(R.id.gv_bounds);
        assertEquals(1, g.getAdapter().getCount());
        g.performItemClick(null, 0, 0);
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("max"));
    }

    @Test public void fuzzy() {
        Intent i = in(FuzzyQueryActivity.class);
        i.putStringArrayListExtra("fuzzyQueryData", new ArrayList<>(Arrays.asList("name", "tel")));
        Activity a = Robolectric.buildActivity(FuzzyQueryActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("ab");
        ListView lv = (ListView) a.findViewById(R.id.lv_query);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        assertEquals("tel", shadowOf(a).getResultIntent().getStringExtra(Global.KEY_FUZZY_QUERY));
    }

    DistrictEntity tree() {
        CommunityEntity c = new CommunityEntity(); c.setId("c1"); c.setCommunity("C1"); c.setRegion_id("r1"); c.setSpell("cyi");
        RegionEntity r = new RegionEntity(); r.setId("r1"); r.setRegion("R1"); r.setDistrict_id("d1"); r.setRelevance_community(new ArrayList<>(Arrays.asList(c)));
        AreaEntity d = new AreaEntity(); d.setId("d1"); d.setDistrict("D1"); d.setRelevance_region(new ArrayList<>(Arrays.asList(r)));
        DistrictEntity e = new DistrictEntity(); e.setData(new ArrayList<>(Arrays.asList(d)));
        return e;
    }

    @Test public void area() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("district", Context.MODE_PRIVATE).edit().putString("district", SerializeUtil.serialize(tree())).commit();
        Intent i = in(AreaSelectActivity.class);
        i.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
        i.putExtra("areaselectId", "aid");
        Activity a = Robolectric.buildActivity(AreaSelectActivity.class, i).setup().get();
        ListView one = (ListView) a.findViewById(R.id.lv_one);
        one.getAdapter().getView(0, null, one).findViewById(R.id.ll_itemview).performClick();
        ListView two = (ListView) a.findViewById(R.id.lv_two);
        two.getAdapter().getView(0, null, two).findViewById(R.id.ll_itemview).performClick();
        assertEquals("r1", shadowOf(a).getResultIntent().getStringExtra("region_id"));
    }

    @Test public void community() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("district", Context.MODE_PRIVATE).edit().putString("district", SerializeUtil.serialize(tree())).commit();
        Activity a = Robolectric.buildActivity(CommunitySelectActivity.class, in(CommunitySelectActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("cy");
        ListView lv = (ListView) a.findViewById(R.id.lv_searchresult);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("D1-R1-C1", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_text)).getText().toString());
        lv.performItemClick(null, 0, 0);
        assertEquals("c1", shadowOf(a).getResultIntent().getStringExtra("community_id"));
    }

    @Test public void department() throws Exception {
        DepartmentUserEntity e = new DepartmentUserEntity();
        DepartmentEntity d = new DepartmentEntity(); d.setId("1"); d.setPid("0"); d.setDepartment("Sales");
        e.setDepartment_start("0"); e.setDepartment(new ArrayList<>(Arrays.asList(d)));
        UserEntity u = new UserEntity(); u.setId("u1"); u.setDepartment_id("1"); u.setUsername("Zhang");
        e.setUser(new ArrayList<>(Arrays.asList(u)));
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("departmentuser", SerializeUtil.serialize(e)).commit();
        Activity a = Robolectric.buildActivity(DepartmentActivity.class, in(DepartmentActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("Sal");
        ListView lv = (ListView) a.findViewById(R.id.lv_searchresult);
        assertEquals(1, lv.getAdapter().getCount());
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("departmentuser", new UserSelectActivity().serialize(e)).commit();
        Activity b = Robolectric.buildActivity(UserSelectActivity.class, in(UserSelectActivity.class)).setup().get();
        ((EditText) b.findViewById(R.id.et_userfuzzyquery)).setText("Zh");
        ListView lu = (ListView) b.findViewById(R.id.lv_userfuzzyquery);
        assertEquals(1, lu.getAdapter().getCount());
        System.out.println("USER ROW " + ((TextView) lu.getAdapter().getView(0, null, lu).findViewById(R.id.tv_text)).getText());
    }

    @Test public void calendarWapMap() {
        Intent i = in(CalendarActivity.class);
        i.putExtra(Global.KEY_CALENDAR_YEAR, ""); i.putExtra(Global.KEY_CALENDAR_MOUNTH, "");
        Robolectric.buildActivity(CalendarActivity.class, i).setup();
        Intent w = in(WapActivity.class); w.putExtra("title", "T"); w.putExtra("uri", "about:blank");
        Activity wa = Robolectric.buildActivity(WapActivity.class, w).setup().get();
        assertEquals("T", ((TextView) wa.findViewById(R.id.tv_title)).getText().toString());
        Global.Latitude = "39.9"; Global.Longitude = "116.4";
        Intent m = in(MapLocationActivity.class); m.putExtra("maplocationId", "loc");
        Activity ma = Robolectric.buildActivity(MapLocationActivity.class, m).setup().get();
        ma.findViewById(R.id.tv_right).performClick();
        assertEquals(1020, shadowOf(ma).getResultCode());
        assertEquals("116.4", shadowOf(ma).getResultIntent().getStringExtra("longitude"));
    }

    @Test public void pagesInflate() {
        for (Class<? extends Activity> c : Arrays.<Class<? extends Activity>>asList(MyListActivity.class, DetailActivity.class, InputActivity.class)) {
            Intent i = in(c); i.putExtra("uri", "/x");
            try { Robolectric.buildActivity(c, i).setup(); System.out.println("OK " + c.getSimpleName()); }
            catch (Throwable t) { System.out.println("FAIL " + c.getSimpleName() + " " + t); t.printStackTrace(System.out); }
        }
    }
}
