/*
 * Tests the labour post detail screen. setUp logs in an owner and seeds one labour post with
 * LabourActivityTest.post. open reaches the post from the market list and waits for the loaded
 * name, so assertions read real data. The visitor test switches to a second account before opening
 * the post and checks that chat targets the owner. The owner test stops recruiting, then
 * re-publishes through AddLabourActivity and waits for the detail, still open behind the form, to
 * show the recruiting status again.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.message.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A labour post's detail: contact for visitors, status changes and re-publishing for its owner. */
@RunWith(RobolectricTestRunner.class)
public class LabourDetailActivityTest {
    private AppRun app;
    private String owner;

    @Before
    public void setUp() {
        app = new AppRun();
        owner = app.login("13800000111");
        LabourActivityTest.post(app, "/laowu/api/addLaowu", owner, "苗木种植工");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the post from the labour market's list, as a user does. */
    private static LabourDetailActivity open() {
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 1), 0).findViewById(R.id.labourItem_detail).performClick();
        LabourDetailActivity detail = AppRun.next(market, LabourDetailActivity.class);
        // Several detail fields end with a trailing space, so the expected name here and the texts
        // in the visitor test include it.
        AppRun.waitFor(() -> "周工头 ".equals(text(detail, R.id.labourDetail_name)));
        return detail;
    }

    private static String text(LabourDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorSeesThePostAndChatsWithItsOwner() {
        app.login("13800000112");
        LabourDetailActivity detail = open();
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of(
                "正在招工中...", "苗木种植工 ", "5人", "包吃住 ", "浙江省_杭州市_萧山区 ", "苗圃基地 ", "在线联系", "电话联系")));
        detail.findViewById(R.id.labourDetailBtn1).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void ownerStopsRecruitingThenRepublishes() {
        LabourDetailActivity detail = open();
        assertEquals("停止招工", text(detail, R.id.labourDetailBtn1));
        detail.findViewById(R.id.labourDetailBtn1).performClick();
        // The status is read from the view with id artisanDetail_status, and a success toast must
        // follow the stop.
        AppRun.waitFor(() -> "招工已停止...".equals(text(detail, R.id.artisanDetail_status)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑后重新发布", text(detail, R.id.labourDetailBtn1));
        // After stopping, only the re-publish button stays, and the second button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.labourDetailBtn2).getVisibility());

        detail.findViewById(R.id.labourDetailBtn1).performClick();
        AddLabourActivity form = AppRun.next(detail, AddLabourActivity.class);
        // Submitting without edits must pass validation, which relies on the form opening
        // prefilled from the post.
        form.findViewById(R.id.addLabourSubmit).performClick();
        AppRun.waitFor(form::isFinishing);
        // The detail behind the finished form must refresh to the recruiting status, showing that
        // the post is active again.
        AppRun.waitFor(() -> "正在招工中...".equals(text(detail, R.id.artisanDetail_status)));
    }
}
