/*
 * Exercises the nearby tab of MainActivity against an AppRun backend. mapOfAWithBNearby gives a
 * second user a position and address, logs the first user back in, opens the tab and returns the
 * AMap inside the map container. The first test taps the single marker and checks the info
 * window's name, phone and address. It then follows the phone, navigation and home buttons to a
 * call dialog with a dial intent, a navigation dialog, and a started activity carrying the member
 * id. The second test types into the title search, picks the one tip and waits for a marker titled
 * after it.
 */
package com.torleria.forest.view.nearby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The nearby tab (N1): members around the map centre, their info window (N2 call, navigation, home), search. */
@RunWith(RobolectricTestRunner.class)
public class NearFragmentTest {
    private AppRun app;
    /**
     * Set by mapOfAWithBNearby; the tests use it to find dialogs and started intents.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppRun();
        // Empty coordinates clear any stored position from an earlier test, so the map starts from
        // its default centre, where b is placed.
        MyApplication.mLat = "";
        MyApplication.mLon = "";
    }

    @After
    public void tearDown() {
        // testTips is static and is set only by the search test, so it is cleared after every
        // test.
        Inputtips.testTips = null;
        app.stop();
    }

    /** b stands near Tian'anmen (the map's default centre); a opens the nearby tab. */
    private String b;

    private AMap mapOfAWithBNearby() {
        b = app.login("13800000002");
        // These coordinates put b near the default centre, which makes b the one marker the tests
        // wait for.
        app.post("/api/editUserInfo", "{uid:'" + b + "',lat:'39.9100',lon:'116.3980',address:'东长安街1号'}");
        app.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_near).performClick();
        // The MapView is taken as the container's first child, so it must be the first view added
        // there.
        return ((MapView) ((ViewGroup) main.findViewById(R.id.nearMapContainer)).getChildAt(0)).getMap();
    }

    @Test
    public void memberMarkerOpensCallNavigationAndHome() {
        AMap map = mapOfAWithBNearby();
        AppRun.waitFor(() -> map.getMapScreenMarkers().size() == 1);
        Marker marker = map.getMapScreenMarkers().get(0);
        View window = map.testTap(marker);
        // Only the first three texts are compared, so the window may hold further texts.
        assertEquals(List.of("花木用户" + b, "13800000002", "东长安街1号"),
                AppRun.texts(window).subList(0, 3));

        window.findViewById(R.id.mapInfoWindow_phone_btn).performClick();
        View call = AppRun.dialog(main, "CallPhoneDialog");
        assertEquals("是否给13800000002拨打电话?", AppRun.texts(call.findViewById(R.id.callPhone_content)).get(0));
        // Confirming should start an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing a call.
        call.findViewById(R.id.callPhone_submit).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        window.findViewById(R.id.mapInfoWindow_address_btn).performClick();
        // Only the navigation dialog's presence is checked; its choices are not exercised.
        AppRun.dialog(main, "NavigationBottomDialog");
        window.findViewById(R.id.mapInfoWindow_home_btn).performClick();
        // The home intent is checked only for its memberId extra, which must be b's id.
        assertEquals(b, Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("memberId"));
    }

    @Test
    public void searchTipMovesTheMapThere() {
        AMap map = mapOfAWithBNearby();
        AppRun.waitFor(() -> map.getMapScreenMarkers().size() == 1);
        Inputtips.testTips = List.of(new Tip("西湖", "杭州市西湖区", new LatLonPoint(30.25, 120.14)));
        // The title's menu text is what reveals the search box used next.
        main.findViewById(R.id.nearTitleView).findViewById(R.id.titleView_menuText).performClick();
        ((EditText) main.findViewById(R.id.nearSearch)).setText("西湖");
        ListView tips = main.findViewById(R.id.nearSearchListView);
        AppRun.waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getCount() == 1);
        tips.performItemClick(null, 0, 0);
        // The tip list hides at once on the pick, before the map has moved.
        assertEquals(View.GONE, tips.getVisibility());
        AppRun.waitFor(() -> map.getMapScreenMarkers().stream().anyMatch(m -> "西湖".equals(m.getTitle())));
    }
}
