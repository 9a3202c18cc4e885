/*
 * Runs the invite screens under Robolectric against the AppRun backend. One test follows an
 * inviter's code: it is shown, copied, shared as a link, bound by a second user, and then listed
 * on the inviter's invitee list. The other test checks the refusals on the bind screen. Each test
 * gets a fresh AppRun and stops it afterwards. Calling login again switches the current user, so
 * the order of logins in a test decides whose session each screen reads.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

/** Inviting: the own code and share link, an invitee binding it, the list of invitees. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens the bind screen, enters the code and submits. It returns without waiting, so each
     * caller decides whether to wait for the screen to finish or for a toast.
     */
    private static BindInviteActivity bind(String code) {
        BindInviteActivity bind = Robolectric.buildActivity(BindInviteActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.bindInvite_et)).setText(code);
        bind.findViewById(R.id.bindInvite_submit).performClick();
        return bind;
    }

    @Test
    public void inviteeBindsTheCodeAndIsListed() {
        String inviter = app.login("13900000061");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView code = invite.findViewById(R.id.invite_code);
        // The code is the inviter's uid with an SL prefix. It appears only after the server
        // replies, which is why the test waits for it.
        AppRun.waitFor(() -> ("SL" + inviter).equals(code.getText().toString()));
        invite.findViewById(R.id.invite_copy).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SL" + inviter, clip.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.invite_share).performClick();
        AppRun.dialog(invite, "ShareDialogFragment");
        // The share link reaches the dialog fragment as its imageUrl argument and carries the
        // inviter's uid as its pid query value.
        String link = invite.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment").requireArguments().getString("imageUrl");
        assertTrue(link, link.endsWith("?pid=" + inviter));

        // Switches to a second user before binding, because binding your own code is refused, as
        // the second test shows.
        app.login("13900000062");
        BindInviteActivity bind = bind("SL" + inviter);
        AppRun.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Logs back in as the inviter so the list loads that user's invitees. The InviteActivity
        // opened earlier is reused to reach the title menu.
        app.login("13900000061");
        invite.findViewById(R.id.invite_titleView).findViewById(R.id.titleView_menuText).performClick();
        InviteListActivity list = AppRun.next(invite, InviteListActivity.class);
        RecyclerView rv = list.findViewById(R.id.inviteList_rv);
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) list.findViewById(R.id.inviteList_number)).getText().toString());
        assertTrue(AppRun.texts(AppRun.row(rv, 0)).contains("手机号码：13900000062"));
        ((TextView) list.findViewById(R.id.inviteList_et)).setText("139000009");
        // The filter text typed above matches no listed invitee, so the list must switch to its
        // empty view.
        AppRun.waitFor(() -> list.findViewById(R.id.inviteList_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bindChecksAndServerRefusals() {
        // No user is logged in yet, so the login check fires before the code itself is examined.
        bind("SL1");
        assertEquals("请先登录后再绑定", ShadowToast.getTextOfLatestToast());
        String uid = app.login("13900000063");
        // An empty code is rejected on the device, and its toast is there at once without a server
        // round trip.
        bind("");
        assertEquals("请正确输入邀请码", ShadowToast.getTextOfLatestToast());
        BindInviteActivity bind = bind("SL" + uid);
        // The user's own code passes the checks on the device and is refused by the server. That
        // toast therefore arrives later, and the screen stays open.
        AppRun.waitFor(() -> "不能绑定自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!bind.isFinishing());
    }
}
