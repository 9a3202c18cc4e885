/*
 * Robolectric tests for the navigation bottom dialog shown over MainActivity. open() passes a
 * member with fixed coordinates in a Bundle, shows the dialog through DialogFragmentUtils and
 * returns its root view from AppRun.dialog. tap() clicks the map button carrying a given label.
 * One test registers a map app's package before building the activity and checks the starting
 * toast and the route URI that is launched. The other test installs nothing, checks the install
 * prompt for each of the three buttons, and checks that cancel removes the fragment.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.helper.DialogFragmentUtils;
import com.torleria.forest.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Navigating to a member on a map app, shown over the nearby tab as its map marker does. */
@RunWith(RobolectricTestRunner.class)
public class NavigationBottomDialogTest {

    /** Taps the map button that shows this label. */
    private static void tap(View dialog, String label) {
        // The map buttons are the direct children of navigation_group, so the loop looks at that
        // one level only.
        ViewGroup buttons = dialog.findViewById(R.id.navigation_group);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // A child matches only when its texts are exactly a one-item list equal to the label.
            // Every matching child is clicked, and an unknown label clicks nothing and fails
            // nothing.
            if (AppRun.texts(buttons.getChildAt(i)).equals(List.of(label))) buttons.getChildAt(i).performClick();
        }
    }

    /** Shows the dialog for a member at 30.2, 120.2. */
    private static View open(MainActivity main) {
        MemberListBean.DataListBean member = new MemberListBean.DataListBean();
        member.setLat("30.2");
        member.setLon("120.2");
        Bundle args = new Bundle();
        // The member goes in as a Serializable under "mapData", the key the dialog is given its
        // arguments by.
        args.putSerializable("mapData", member);
        // The tag "NavigationBottomDialog" is the one AppRun.dialog and the later
        // findFragmentByTag use to find this fragment.
        DialogFragmentUtils.showDialog(main, args, "NavigationBottomDialog", new NavigationBottomDialog(), true);
        return AppRun.dialog(main, "NavigationBottomDialog");
    }

    @Test
    public void installedMapAppIsHandedTheRoute() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package is recorded in the shadow package manager before the activity is built.
        // Tapping the first button then gives the launch toast instead of the install prompt that
        // the other test gets.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(open(main), "高德地图");
        assertEquals("高德地图正在启动", ShadowToast.getTextOfLatestToast());
        // Only the scheme-and-path prefix of the started intent's data is checked; the query
        // carrying the coordinates is not.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("androidamap://route?"));
    }

    @Test
    public void missingMapAppsAreNamedAsLabelled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = open(main);
        // All three taps go to the same open dialog, and after each one only the newest toast is
        // compared.
        tap(dialog, "高德地图");
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        tap(dialog, "百度地图");
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
        tap(dialog, "腾讯地图");
        assertEquals("请先安装腾讯地图", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.navigation_cancel).performClick();
        // Dismissal is not immediate, so the test polls the fragment manager until the tag no
        // longer resolves.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("NavigationBottomDialog") == null);
    }
}
