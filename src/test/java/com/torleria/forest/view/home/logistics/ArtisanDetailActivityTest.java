/*
 * Exercises the artisan detail screen from both sides. setUp logs in the owner, seeds one artisan
 * post through LabourActivityTest.post and keeps the owner's id for later checks. Visitor tests
 * log in a second account before opening the post, while the owner test keeps the setUp login.
 * open returns only once the loaded name shows, so the assertions that follow read loaded data
 * rather than empty views.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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

import java.util.List;

/** An artisan post's detail: contact for visitors, status change and re-publishing for its owner. */
@RunWith(RobolectricTestRunner.class)
public class ArtisanDetailActivityTest {
    private AppRun app;
    /**
     * The poster's user id, compared later with the id of the chat target.
     */
    private String owner;

    @Before
    public void setUp() {
        app = new AppRun();
        owner = app.login("13800000141");
        LabourActivityTest.post(app, "/jigong/api/add", owner, "嫁接技工");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the post from the labour market's artisan tab, as a user does. */
    private static ArtisanDetailActivity open() {
        // Tab 2 is clicked before rows are read, because the artisan list lives in labour_tab2_rv.
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_tab2).performClick();
        AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab2_rv), 1), 0).findViewById(R.id.artisanItem_detail).performClick();
        ArtisanDetailActivity detail = AppRun.next(market, ArtisanDetailActivity.class);
        // The name view fills in only after the detail loads. This wait is what lets callers
        // assert on the screen straight away.
        AppRun.waitFor(() -> "周工头".equals(text(detail, R.id.artisanDetail_name)));
        return detail;
    }

    private static String text(ArtisanDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorSeesThePostAndChatsWithItsOwner() {
        app.login("13800000142");
        ArtisanDetailActivity detail = open();
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).containsAll(List.of(
                "正在找工中...", "嫁接技工", "5", "包吃住", "浙江省_杭州市_萧山区", "苗圃基地", "在线联系", "电话联系")));
        // The seeded post was sent with teamType '1', and the screen is expected to show
        // artisanDetail_type1 as checked for it.
        assertTrue(((RadioButton) detail.findViewById(R.id.artisanDetail_type1)).isChecked());
        detail.findViewById(R.id.artisanDetail_Btn1).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must target the poster, not the visitor who is logged in.
        assertEquals(owner, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void postDeletedWhileListedOffersNoContact() {
        app.login("13800000142");
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_tab2).performClick();
        View row = AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab2_rv), 1), 0);
        // The row is captured before the post is deleted, so the click below opens a detail for an
        // id the server no longer has. The id is read from the owner's own list, whose first entry
        // is the one seeded post.
        String id = app.post("/jigong/api/mylist", "{memberid:'" + owner + "'}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        app.post("/jigong/api/delById", "{memberid:'" + owner + "',id:'" + id + "'}");
        row.findViewById(R.id.artisanItem_detail).performClick();
        ArtisanDetailActivity detail = AppRun.next(market, ArtisanDetailActivity.class);
        AppRun.waitFor(() -> "信息不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Both contact buttons are tapped after the not-found toast. Neither may start an
        // activity, so the next started activity stays null.
        detail.findViewById(R.id.artisanDetail_Btn1).performClick();
        detail.findViewById(R.id.artisanDetail_Btn2).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void ownerPausesThePostThenOpensItsEdit() {
        // There is no second login here, so the viewer is the owner and the buttons offer owner
        // actions instead of contact.
        ArtisanDetailActivity detail = open();
        assertEquals("停止找工作", text(detail, R.id.artisanDetail_Btn1));
        detail.findViewById(R.id.artisanDetail_Btn1).performClick();
        AppRun.waitFor(() -> "已暂停找工...".equals(text(detail, R.id.artisanDetail_status)));
        assertEquals("编辑后重新发布", text(detail, R.id.artisanDetail_Btn1));
        // Once the post is paused, the same button opens AddArtisanActivity prefilled with the
        // post's content, as the next assertion checks.
        detail.findViewById(R.id.artisanDetail_Btn1).performClick();
        AddArtisanActivity form = AppRun.next(detail, AddArtisanActivity.class);
        assertEquals("嫁接技工", ((EditText) form.findViewById(R.id.addArtisan_content)).getText().toString());
    }
}
