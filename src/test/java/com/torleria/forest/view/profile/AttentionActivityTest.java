/*
 * Exercises the fans and following lists of one screen, chosen by the type extra: "me" gives fans
 * and null gives following. Follows are set up through the server, and the last user logged in is
 * the current user when the screen opens. Each list is awaited at an exact row count, then the
 * first row's button is read or tapped. The tests cover following a fan back, mutual follows, and
 * unfollowing until the list is empty.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.nearby.UserHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fans and following, as the mine tab opens them: follow a fan back, mutual follows, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static AttentionActivity open(String type) {
        // A null type still opens the screen, as the following list.
        return Robolectric.buildActivity(AttentionActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static RecyclerView list(AttentionActivity screen, int count) {
        RecyclerView rv = screen.findViewById(R.id.attention_rv);
        // Waits for an exact count, so a removed row is gone before the next tap.
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static TextView button(RecyclerView rv) {
        // Always the button of row 0; after each unfollow the next follow moves up into row 0.
        return AppRun.row(rv, 0).findViewById(R.id.attention_btn);
    }

    @Test
    public void fanIsFollowedBackThenUnfollowed() {
        String fan = app.login("13900000081");
        app.post("/api/editUserInfo", "{uid:'" + fan + "',icon:'/files/seed/a.png'}");
        // Logging in last makes me the current user when the screens open.
        String me = app.login("13900000082");
        // uid is the follower and member_id the one followed, so here the fan follows me.
        app.post("/api/attentionUser", "{uid:'" + fan + "',member_id:'" + me + "'}");

        AttentionActivity fans = open("me");
        assertTrue(AppRun.texts(fans.findViewById(R.id.attention_titleView)).contains("我的粉丝"));
        RecyclerView rv = list(fans, 1);
        // A fan not yet followed back is offered a follow, and after the tap the pair is mutual.
        assertEquals("关注他/她", button(rv).getText().toString());
        button(rv).performClick();
        AppRun.waitFor(() -> "已互相关注".equals(button(rv).getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        AppRun.row(rv, 0).findViewById(R.id.attention_name).performClick();
        // Tapping the name opens the fan's home page with their uid as memberId.
        assertEquals(fan, AppRun.next(fans, UserHomeActivity.class).getIntent().getStringExtra("memberId"));

        AttentionActivity follows = open(null);
        assertTrue(AppRun.texts(follows.findViewById(R.id.attention_titleView)).contains("我的关注"));
        RecyclerView frv = list(follows, 1);
        assertEquals("已互相关注", button(frv).getText().toString());
        button(frv).performClick();
        // Unfollowing removes the row from the following list.
        AppRun.waitFor(() -> frv.getAdapter().getItemCount() == 0);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingListUnfollowsRowAfterRow() {
        open("me");
        // Before any login the fans screen shows this toast.
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        String a = app.login("13900000083"), b = app.login("13900000084"), me = app.login("13900000085");
        app.post("/api/attentionUser", "{uid:'" + me + "',member_id:'" + a + "'}");
        app.post("/api/attentionUser", "{uid:'" + me + "',member_id:'" + b + "'}");
        AttentionActivity follows = open(null);
        RecyclerView rv = list(follows, 2);
        button(rv).performClick();
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        button(rv).performClick();
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // The server's list is empty too, so both unfollows reached it.
        assertEquals(0, app.post("/api/getAttentionUserList", "{uid:'" + me + "'}").getAsJsonArray("dataList").size());
    }

    @Test
    public void followingListTellsMutualFollowsApart() {
        String a = app.login("13900000086"), b = app.login("13900000087"), me = app.login("13900000088");
        app.post("/api/attentionUser", "{uid:'" + me + "',member_id:'" + a + "'}");
        app.post("/api/attentionUser", "{uid:'" + me + "',member_id:'" + b + "'}");
        // b follows me back, which makes b mutual while a stays one-way.
        app.post("/api/attentionUser", "{uid:'" + b + "',member_id:'" + me + "'}");
        RecyclerView rv = list(open(null), 2); // the latest followed first
        assertEquals(java.util.List.of("花木用户" + b, "已互相关注"), AppRun.texts(AppRun.row(rv, 0)));
        assertEquals(java.util.List.of("花木用户" + a, "取消关注"), AppRun.texts(AppRun.row(rv, 1)));
    }
}
