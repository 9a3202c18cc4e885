/*
 * Tests the owner's ask-buy screen, which splits ask-buys across three tabs, each with its own
 * RecyclerView, and shows counts in the tab labels. The single test posts two open ask-buys and
 * takes one down from the open tab. It then deletes that one from the taken-down tab, checking
 * list sizes, tab labels and toasts at each step.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My ask-buys in three tabs: take one down, then delete it from the taken-down tab. */
@RunWith(RobolectricTestRunner.class)
public class MineAskBuyActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void takesDownAndDeletesOwnAskBuys() {
        String uid = app.login("13800000071");
        for (String title : new String[]{"求购香樟", "求购红枫"}) {
            app.post("/api/saveBuying", "{uid:'" + uid + "',title:'" + title + "',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'x'}");
        }
        MineAskBuyActivity mine = Robolectric.buildActivity(MineAskBuyActivity.class).setup().get();
        TabLayout tabs = mine.findViewById(R.id.mineAskBuy_tabLayout);
        // Tab 0's list holds open ask-buys and tab 2's list holds taken-down ones.
        RecyclerView open = mine.findViewById(R.id.mineAskBuy1_rv), down = mine.findViewById(R.id.mineAskBuy3_rv);
        AppRun.waitFor(() -> open.getAdapter() != null && open.getAdapter().getItemCount() == 2);
        // The label's count matches the list: 2 seeded, 2 shown.
        assertEquals("求购中(2)", tabs.getTabAt(0).getText().toString());

        AppRun.row(open, 0).findViewById(R.id.askBuyItem_abort).performClick();
        AppRun.waitFor(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        // Taking one down moves it, so the open list drops to 1 and the taken-down label reads 1.
        assertEquals("已下架(1)", tabs.getTabAt(2).getText().toString());

        tabs.selectTab(tabs.getTabAt(2));
        // The wait covers the taken-down list loading after its tab is chosen.
        AppRun.waitFor(() -> down.getAdapter() != null && down.getAdapter().getItemCount() == 1);
        AppRun.row(down, 0).findViewById(R.id.askBuyItem_btn).performClick();
        // Deleting brings the taken-down count to 0, and the label update is what shows the delete
        // has finished.
        AppRun.waitFor(() -> "已下架(0)".equals(tabs.getTabAt(2).getText().toString()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
