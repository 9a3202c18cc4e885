/*
 * Logs a user in, opens SysMsgDetailActivity and expects exactly one system message row, the
 * welcome message, with its unread marker visible. Tapping the row's group view must hide the
 * marker. The backend's message list for type '1' must then report that message's state as '1'.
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

/** System messages (M4): listed from the server, tapping an unread one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class SysMsgDetailActivityTest {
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
    public void tappingAnUnreadMessageMarksItRead() {
        String uid = app.login("13800000001");
        SysMsgDetailActivity screen = Robolectric.buildActivity(SysMsgDetailActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.sysMsgDetail_rv);
        AppRun.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("欢迎加入花木森林", ((TextView) row.findViewById(R.id.msgItem_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.msgItem_state).getVisibility());

        row.findViewById(R.id.msgItem_group).performClick();
        // The marker hides only after the tap is handled, so the test waits instead of asserting
        // at once.
        AppRun.waitFor(() -> rows.getChildAt(0).findViewById(R.id.msgItem_state).getVisibility() == View.GONE);
        // Checking the backend as well as the row shows the read state was stored, not only
        // changed on screen.
        assertEquals("1", app.post("/api/getMsgList", "{uid:'" + uid + "',type:'1'}")
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("state").getAsString());
    }
}
