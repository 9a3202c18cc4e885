/*
 * Exercises the create-live screen. One test uploads a cover and starts a room as a certified
 * user. The other shows the three checks the start button applies, in order, before anything
 * starts. A new AppRun is made before each test and stopped after it. After a successful start,
 * the test reads the room list from the server and matches it against the extras handed to
 * LiveActivity.
 */
package com.torleria.forest.view.live;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating a live room, as the live list's title menu opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveActivityTest {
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
    public void certifiedUserWithCoverGoesLiveAsHost() {
        String uid = app.certify("13800000301");
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        create.findViewById(R.id.createLive_image).performClick();
        AppRun.pick(create, "cover.jpg");
        // The start click waits for the upload's success toast, because the cover check refuses to
        // start until a picture is uploaded.
        AppRun.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        create.findViewById(R.id.createLive_btn).performClick();
        AppRun.waitFor(create::isFinishing);

        LiveActivity live = AppRun.next(create, LiveActivity.class);
        assertEquals("createLive", live.getIntent().getStringExtra("roomType"));
        assertEquals(uid, live.getIntent().getStringExtra("memberId"));
        // The new room is the first entry on page 1 of the room list. Its status reads 1 here,
        // against 0 after a host stops the live in LiveActivityTest.
        JsonObject room = app.post("/api/roomList", "{nowPage:1}").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals(room.get("roomId").getAsString(), live.getIntent().getStringExtra("roomId"));
        assertEquals("1", room.get("status").getAsString());
    }

    @Test
    public void startNeedsLoginCertificationAndCover() {
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        create.findViewById(R.id.createLive_btn).performClick();
        assertEquals("请先登录后再开始直播", ShadowToast.getTextOfLatestToast());

        // The same screen is clicked again after each change of account state. Logging in and then
        // certifying the same phone moves the failure to the next check, so these asserts fix the
        // order: login, certification, then cover.
        app.login("13800000302");
        create.findViewById(R.id.createLive_btn).performClick();
        assertEquals("请先实名认证后再开启直播", ShadowToast.getTextOfLatestToast());

        app.certify("13800000302");
        create.findViewById(R.id.createLive_btn).performClick();
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
    }
}
