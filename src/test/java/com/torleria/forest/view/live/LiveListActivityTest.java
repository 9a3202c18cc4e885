/*
 * Checks the live room list. A room created on the server appears as the list's single row, and
 * clicking it either opens LiveActivity as a viewer or, for a closed room, only shows a toast.
 * openRoom certifies a host, stores its uid in host and creates a room. roomList builds the list
 * screen and waits for the expected number of rows.
 */
package com.torleria.forest.view.live;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing the live rooms, as the home screen's live entry opens the list. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {
    private AppRun app;
    /**
     * Set by openRoom, so it holds the uid of the last host created, which the intent check
     * compares against.
     */
    private String host;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String openRoom(String phone) {
        host = app.certify(phone);
        return app.post("/api/addRoom", "{uid:'" + host + "',image:'/files/seed/cover.png'}").get("roomId").getAsString();
    }

    private RecyclerView roomList(int count) {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rooms = list.findViewById(R.id.liveListRv);
        // The adapter may be set only after setup returns, so the wait checks both that it exists
        // and its row count.
        AppRun.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == count);
        return rooms;
    }

    @Test
    public void liveRoomOpensForViewerWithItsHost() {
        String roomId = openRoom("13800000201");
        app.login("13800000202");
        RecyclerView rooms = roomList(1);
        AppRun.row(rooms, 0).findViewById(R.id.roomListItem_group).performClick();

        // The row's context is the list activity, where the intent for the started LiveActivity is
        // looked up.
        LiveActivity live = AppRun.next((LiveListActivity) rooms.getContext(), LiveActivity.class);
        assertEquals(roomId, live.getIntent().getStringExtra("roomId"));
        assertEquals("watchLive", live.getIntent().getStringExtra("roomType"));
        assertEquals(host, live.getIntent().getStringExtra("memberId"));
    }

    @Test
    public void endedRoomSaysLiveEnded() {
        String roomId = openRoom("13800000203");
        app.post("/api/closeRoom", "{roomId:'" + roomId + "'}");
        // A closed room still shows as a row; only its click behaves differently.
        RecyclerView rooms = roomList(1);
        AppRun.row(rooms, 0).findViewById(R.id.roomListItem_group).performClick();
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
    }
}
