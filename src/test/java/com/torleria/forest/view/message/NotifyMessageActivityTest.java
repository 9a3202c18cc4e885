/*
 * Drives the quote-message screen through an AppRun backend. One user posts an ask-to-buy, and a
 * second user answers it with an offer that carries two image links. The first user then logs in
 * again and opens NotifyMessageActivity. The static quotesOfA helper builds that state and is also
 * used by NotifyMsgDetailActivityTest, so a change to its data affects both tests. The test taps
 * the single row, expects the detail screen to show the offering phone, and then waits for the
 * row's unread marker to go away.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quote messages (M5): b's offer on a's ask-to-buy reaches a as a quote reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageActivityTest {
    /**
     * Created anew in setUp and stopped in tearDown, so each test gets its own AppRun.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** a's quote list with b's offer (two images); a is logged in. */
    static NotifyMessageActivity quotesOfA(AppRun app) {
        String a = app.login("13800000001");
        // end_date is one day ahead (86,400,000 ms = 24 h), so the ask-to-buy is still open when
        // the offer arrives.
        app.post("/api/saveBuying", "{uid:'" + a + "',title:'求购红枫',end_date:'" + (System.currentTimeMillis() + 86_400_000L) + "'}");
        String b = app.login("13800000002");
        String img = "http://127.0.0.1:" + app.server.port() + "/files/seed/";
        // buying_id '1' relies on the ask-to-buy saved above being the first one in this AppRun.
        app.post("/api/buyingOffer", "{uid:'" + b + "',buying_id:'1',price:'90',name:'老王',phone:'13800000002',images:'"
                + img + "a.png|" + img + "b.png'}");
        // The screen is built after this login, so it opens as the asker and not as the offering
        // user.
        app.login("13800000001");
        NotifyMessageActivity screen = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.notifyMsg_rv);
        AppRun.waitFor(() -> rows.getChildCount() == 1);
        return screen;
    }

    @Test
    public void tappingAQuoteOpensItsDetailAndMarksItRead() {
        NotifyMessageActivity screen = quotesOfA(app);
        RecyclerView rows = screen.findViewById(R.id.notifyMsg_rv);
        assertEquals("报价提醒", ((TextView) rows.getChildAt(0).findViewById(R.id.msgItem_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.msgItem_group).performClick();
        NotifyMsgDetailActivity detail = AppRun.next(screen, NotifyMsgDetailActivity.class);
        assertEquals("13800000002", AppRun.texts(detail.findViewById(R.id.notifyMsgDetail_phone)).get(0));
        // The read state changes only after the tap is handled, so it is awaited rather than
        // asserted at once.
        AppRun.waitFor(() -> rows.getChildAt(0).findViewById(R.id.msgItem_state).getVisibility() == View.GONE);
    }
}
