/*
 * Exercises MainActivity, the four-tab host, under Robolectric: back-to-exit, the update dialog,
 * runtime permission requests, the unread badge, re-tapping the home tab, the city picker and
 * forced logout. Every screen is started through open(). Permission dialogs are driven through the
 * request intents Robolectric records: asked() finds the next request naming a permission, and
 * answer() feeds a granted or denied result back to the screen. The location fix and the city live
 * in static fields on AMapLocationClient and MyApplication, so tearDown clears them for the next
 * test.
 */
package com.torleria.forest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.tencent.imsdk.TIMManager;
import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.profile.SettingActivity;
import com.torleria.forest.view.profile.VersionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The tab host: back-to-exit, version prompt, permission prompt, badge and tab events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
        // These statics outlive a single test. Resetting them stops one test's fix or city from
        // leaking into the next.
        AMapLocationClient.testLocation = null;
        MyApplication.mLon = MyApplication.mLat = MyApplication.mLocationCity = MyApplication.mLocationCityDetail = "";
    }

    private static MainActivity open() {
        // setup() takes the activity through create, start and resume, so the tabs and their first
        // requests are running when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = open();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast; the screen must stay open until a second
        // press.
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionPromptOnlyWhenTheServerHasANewerOne() {
        MainActivity same = open();
        // There is no event to wait for when the dialog must not appear, so this waits a fixed 1.5
        // s of wall-clock time. That lets the version request come back before the absence is
        // checked.
        long end = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(same.getSupportFragmentManager().findFragmentByTag("UpdateAppDialog"));

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Lowering the installed versionName to 1.8.0 makes the server's version the newer one, so
        // the next open must show the update dialog.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.8.0";
        MainActivity older = open();
        View dialog = AppRun.dialog(older, "UpdateAppDialog");
        TextView content = dialog.findViewById(R.id.update_content);
        AppRun.waitFor(() -> content.getText().toString().equals("修复已知问题，提升稳定性"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_btn1).getVisibility());
        // btn2 is the button that opens VersionActivity; btn1 only has its visibility checked.
        dialog.findViewById(R.id.update_btn2).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionPromptAsksOnceForThePermissions() {
        MainActivity main = open();
        // The nearby tab asks for coarse location as it is created. That request must be answered
        // (here denied) before the screen's own prompt can run its request.
        answer(main, asked(main, Manifest.permission.ACCESS_COARSE_LOCATION), false);
        AppRun.dialog(main, "MainPermissionDialog").findViewById(R.id.mainPermissionDialog_submit).performClick();
        // After the prompt's submit, the next request that names CAMERA must also name audio and
        // fine location. containsAll allows further names in it.
        assertTrue(names(asked(main, Manifest.permission.CAMERA)).containsAll(
                Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)));

        MainActivity again = open();
        AppRun.waitFor(() -> true);
        // A second screen must not show the prompt again, so the choice is kept beyond the first
        // activity.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("MainPermissionDialog"));
    }

    @Test
    public void messageBadgeShowsTheUnreadCount() {
        app.login("13800000041");
        MainActivity main = open();
        TextView badge = main.findViewById(R.id.main_msg_badge);
        AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count as plain text; this account is expected to have exactly
        // one unread message.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void homeTabTappedOnHomeScrollsTheFeedToTop() {
        String uid = app.login("13800000042");
        for (int i = 0; i < 6; i++) {
            // Six videos are saved for this user. The grid count of 7 below is those six plus one
            // further item the adapter shows.
            app.post("/api/saveVideo", "{uid:'" + uid + "',video:'/files/seed/v" + i + ".mp4',content:'香樟" + i + "',type:'2'}");
        }
        MainActivity main = open();
        RecyclerView grid = main.findViewById(R.id.home_video_rv);
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 7);
        grid.scrollToPosition(6);
        // Scrolling is asynchronous, so the test waits until the first visible position has left 0
        // before tapping the tab.
        AppRun.waitFor(() -> first(grid) > 0);
        main.findViewById(R.id.main_tab_home).performClick();
        // Tapping the home tab while already on home must bring the feed back to position 0.
        AppRun.waitFor(() -> first(grid) == 0);
    }

    /** The next platform permission request the screen made that names the permission. */
    private static ShadowActivity.IntentForResult asked(MainActivity main, String permission) {
        // A one-element array lets the lambda store its result, because captured locals must be
        // effectively final.
        ShadowActivity.IntentForResult[] found = {null};
        AppRun.waitFor(() -> {
            // Each call consumes one recorded request. Requests naming other permissions are
            // dropped during the search, so a later asked() call cannot find them.
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            if (request != null && names(request).contains(permission)) found[0] = request;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The user's answer in the platform's permission dialog (the nearby tab asks for location as it
     * is created, and the platform takes one request at a time).
     */
    private static void answer(MainActivity main, ShadowActivity.IntentForResult request, boolean grant) {
        String[] names = names(request).toArray(new String[0]);
        int[] results = new int[names.length];
        // On grant, the permissions are also granted on the shadow application so that later
        // permission checks pass. The results array stays all zeros, which equals
        // PERMISSION_GRANTED.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The result intent carries the names and results under the extras the platform's
        // permission request uses, so the screen receives it as the answer to that request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static List<String> names(ShadowActivity.IntentForResult request) {
        return Arrays.asList(request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    private static int first(RecyclerView grid) {
        // findFirstVisibleItemPositions(null) returns one entry per span; entry 0 is the first
        // span's first visible item.
        return ((StaggeredGridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPositions(null)[0];
    }

    @Test
    public void cityWithoutPermissionAsksThenLocates() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("杭州市");
        // Set before the screen opens, so the location client returns this fix once permission is
        // granted.
        AMapLocationClient.testLocation = fix;
        MainActivity main = open();
        // The tab's own request is denied first, so the city tap has to ask again. After that
        // request is granted, the city text must show the fix's city.
        answer(main, asked(main, Manifest.permission.ACCESS_COARSE_LOCATION), false);
        main.findViewById(R.id.home_city).performClick();
        answer(main, asked(main, Manifest.permission.ACCESS_COARSE_LOCATION), true);
        TextView city = main.findViewById(R.id.home_city);
        AppRun.waitFor(() -> city.getText().toString().equals("杭州市"));
    }

    @Test
    public void forcedOfflineLogsOutAndOffersTheLogin() {
        app.login("13800000061");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine_setting).performClick();
        SettingActivity setting = AppRun.next(main, SettingActivity.class);
        // Pausing, saving state and stopping the main screen puts it in the background beneath the
        // settings screen. The kick dialog is therefore expected on the settings screen, the one
        // on top.
        controller.pause().saveInstanceState(new Bundle()).stop();
        TIMManager.getInstance().forceOffline();
        View kick = AppRun.dialog(setting, "LoginKickDialog");
        assertEquals("您的账号已在其他手机上登录\n请您注意以免账号被盗", ((TextView) kick.findViewById(R.id.loginKick_content)).getText().toString());
        // Being kicked clears the stored uid and resets the mine tab's nickname text, even though
        // the main screen is stopped.
        assertTrue(UserInfoManager.getUid().isEmpty());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.mine_nickname)).getText().toString());
        kick.findViewById(R.id.loginKick_submit).performClick();
        // Submitting the kick dialog must open LoginActivity from the settings screen.
        AppRun.next(setting, LoginActivity.class);
    }
}
