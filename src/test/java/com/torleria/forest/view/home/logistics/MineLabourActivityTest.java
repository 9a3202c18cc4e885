/*
 * Checks that a labour post made through addLaowu is listed on the owner's mine screen and opens
 * the owner's detail view. The mine button is reached from the labour market's first tab. The row
 * is checked for its title, headcount and recruiting status.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My labour posts: the list and the way to a post's detail. */
@RunWith(RobolectricTestRunner.class)
public class MineLabourActivityTest {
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
    public void ownPostsAreListedAndOpened() {
        String uid = app.login("13800000131");
        LabourActivityTest.post(app, "/laowu/api/addLaowu", uid, "苗木种植工");
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        // Clicked without changing tabs, so the labour list opens; MineArtisanActivityTest moves
        // to the second tab first and gets the artisan list.
        market.findViewById(R.id.labour_mine).performClick();
        MineLabourActivity mine = AppRun.next(market, MineLabourActivity.class);
        RecyclerView rv = mine.findViewById(R.id.mineLabour_rv);
        AppRun.rows(rv, 1);
        View row = AppRun.row(rv, 0);
        // The headcount label of 5 and the recruiting status come from the post that
        // LabourActivityTest.post makes, not from anything typed in this test.
        assertTrue(AppRun.texts(row).containsAll(List.of("苗木种植工", "5人", "正在招工中...")));
        row.findViewById(R.id.labourItem_detail).performClick();
        LabourDetailActivity detail = AppRun.next(mine, LabourDetailActivity.class);
        // The owner's detail offers the stop-recruiting button; the test searches the whole window
        // for it because the button's position in the layout is not fixed here.
        AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("停止招工"));
    }
}
