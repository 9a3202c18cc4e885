/*
 * Follows a quote reminder from the list built by NotifyMessageActivityTest.quotesOfA into
 * NotifyMsgDetailActivity and checks three things in order. First, the content opens with the
 * offering name. Second, the image grid holds the offer's images, and tapping one shows the
 * large-image view. Third, the offer button starts AskListDetailActivity. The grid count of two
 * comes from the two pipe-separated image URLs that quotesOfA posts.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.home.AskListDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A quote reminder's detail (M6): content, images, and the way to the ask-to-buy it answers. */
@RunWith(RobolectricTestRunner.class)
public class NotifyMsgDetailActivityTest {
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
    public void detailShowsTheOfferAndOpensTheAskToBuy() {
        NotifyMessageActivity list = NotifyMessageActivityTest.quotesOfA(app);
        ((RecyclerView) list.findViewById(R.id.notifyMsg_rv)).getChildAt(0).findViewById(R.id.msgItem_group).performClick();
        NotifyMsgDetailActivity detail = AppRun.next(list, NotifyMsgDetailActivity.class);
        assertTrue(AppRun.texts(detail.findViewById(R.id.notifyMsgDetail_content)).get(0).startsWith("老王对您的求购"));
        RecyclerView images = detail.findViewById(R.id.notifyMsgDetail_rv);
        AppRun.waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(0).findViewById(R.id.gridNineImage_icon).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.notifyMsgDetail_bigImage).getVisibility());

        detail.findViewById(R.id.notifyMsgDetail_offerBtn).performClick();
        // The started intent is only recorded and inspected here; AskListDetailActivity is not
        // built.
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AskListDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be '1', the id of the one ask-to-buy that quotesOfA saves.
        assertEquals("1", next.getStringExtra("offerProductId"));
    }
}
