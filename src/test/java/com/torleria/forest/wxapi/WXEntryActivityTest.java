/*
 * Drives WeChat sign-in under Robolectric: a LoginActivity requests a WeChat login, then a
 * WXEntryActivity is built with a response intent made by AppRun.fromWeChat. A granted response
 * must make the login screen start RegisterActivity with the open id derived from the code; a
 * denied response, or one whose token key differs, must start nothing. Each test gets a fresh
 * AppRun, stopped afterwards.
 */
package com.torleria.forest.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.WechatLoginInfo;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.login.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's login answer reaching the app: the WeChat app starts WXEntryActivity with it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static LoginActivity wechatLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_wechat).performClick();
        return login;
    }

    private static WXEntryActivity answer(Intent intent) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Every answer, accepted or not, must leave the entry activity finishing once setup
        // returns.
        assertTrue(entry.isFinishing());
        return entry;
    }

    private static SendAuth.Resp resp(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The fixed code "c9" is what the granted test later sees as the open id "wx_c9".
        resp.code = "c9";
        return resp;
    }

    @Test
    public void grantedCodeSignsInThroughTheLoginScreen() {
        LoginActivity login = wechatLogin();
        answer(AppRun.fromWeChat(resp(BaseResp.ErrCode.ERR_OK)));
        // Sign-in completes asynchronously, so the test polls until the login screen has started
        // its next activity.
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        assertEquals("wx_c9", ((WechatLoginInfo) reg.getIntent().getSerializableExtra("wxUserInfo")).getOpenId());
    }

    @Test
    public void deniedOrForeignAnswersPostNoCode() {
        LoginActivity login = wechatLogin();
        answer(AppRun.fromWeChat(resp(BaseResp.ErrCode.ERR_AUTH_DENIED)));
        Intent foreign = AppRun.fromWeChat(resp(BaseResp.ErrCode.ERR_OK)).putExtra("wx_token_key", "other");
        answer(foreign);
        // With no event to poll for, the test waits a full second so a late start would show
        // before asserting none occurred.
        long end = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
