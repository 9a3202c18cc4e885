/*
 * Checks the evaluation list. A buyer evaluates a sold order with text and one picture. The list
 * shows the text and the buyer's default name. Tapping the picture shows it large, and its button
 * hides it again. A user with no evaluations sees the empty view instead.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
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

/** My evaluations: an evaluation with its picture, shown large on a tap; none yet shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseActivityTest {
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
    public void evaluationIsListedAndItsPictureShownLarge() {
        // The first number is the buyer, and sale returns the order id that the evaluation refers
        // to.
        String order = app.sale("13900000091", "13900000092");
        // Logging in again as the buyer makes them the current user and gives the uid to post
        // with.
        String buyer = app.login("13900000091");
        app.post("/api/evaluateOrder", "{uid:'" + buyer + "',id:'" + order + "',content:'苗木很好',images:'/files/seed/p1.png'}");
        AppraiseActivity appraise = Robolectric.buildActivity(AppraiseActivity.class).setup().get();
        RecyclerView rv = appraise.findViewById(R.id.appraise_rv);
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View row = AppRun.row(rv, 0);
        // The name is 花木用户 followed by the uid, since no name was set for the buyer.
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).containsAll(java.util.List.of("苗木很好", "花木用户" + buyer)));
        ((RecyclerView) row.findViewById(R.id.commentItem_image)).getChildAt(0).findViewById(R.id.gridNineImage_icon).performClick();
        // The first picture in the row's image grid was just tapped, which shows this large view.
        View big = appraise.findViewById(R.id.appraiseGroup);
        assertEquals(View.VISIBLE, big.getVisibility());
        appraise.findViewById(R.id.appraiseGroup_btn).performClick();
        // Hiding can happen after the click returns, so this waits instead of asserting at once.
        AppRun.waitFor(() -> big.getVisibility() == View.GONE);
    }

    @Test
    public void noEvaluationsShowEmptyView() {
        app.login("13900000093");
        AppraiseActivity appraise = Robolectric.buildActivity(AppraiseActivity.class).setup().get();
        AppRun.waitFor(() -> appraise.findViewById(R.id.appraise_empty).getVisibility() == View.VISIBLE);
    }
}
