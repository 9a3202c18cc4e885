/*
 * Checks that MainActivity shows SelectMineAddressDialog and that the dialog's first button leads
 * to LocalActivity. Picking the one place supplied through PoiSearch.testPois must then save it as
 * the user's own position on the backend. Afterwards, the nearby-members query at the same
 * coordinates must return this user with the picked address. A second MainActivity must not show
 * the dialog again.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.nearby.LocalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The nearby tab asks once to set one's own map position (M8). */
@RunWith(RobolectricTestRunner.class)
public class SelectMineAddressDialogTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // testPois is static, so it is cleared here to keep this place out of any later test.
        PoiSearch.testPois = null;
        app.stop();
    }

    @Test
    public void pickedPlaceBecomesOwnPosition() {
        String uid = app.login("13800000001");
        PoiItem poi = new PoiItem("p1", new LatLonPoint(30.27, 120.15), "西湖苗圃", "龙井路1号");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        // The list is set before MainActivity is built, so the place search from LocalActivity
        // already sees it.
        PoiSearch.testPois = List.of(poi);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.dialog(main, "SelectMineAddressDialog").findViewById(R.id.select_mine_btn1).performClick();
        LocalActivity local = AppRun.next(main, LocalActivity.class);
        ListView places = local.findViewById(R.id.local_map_listView);
        // The adapter may still be null before the search answers, hence the null check inside the
        // wait.
        AppRun.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        places.performItemClick(null, 0, 0);
        // The update toast is awaited before the backend is queried, so the query sees the saved
        // position.
        AppRun.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // Querying at the picked point, 30.27/120.15, shows the position reached the backend: the
        // first member listed must be this user, with the place's snippet as address.
        JsonObject me = app.post("/api/getMemberListByNear", "{lat:'30.27',lon:'120.15'}").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals(uid, me.get("id").getAsString());
        assertEquals("龙井路1号", me.get("address").getAsString());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> true);
        // A null lookup by the dialog's tag shows the second launch did not ask again.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SelectMineAddressDialog"));
    }
}
