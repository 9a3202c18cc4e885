/*
 * Covers the login screen and the register, password-reset and agreement screens it opens, each
 * test against a new AppRun. Tests type into fields, click, and wait for the latest toast, so
 * every click must produce its expected message before the next field is filled. SMS codes are
 * read from the server through app.server.lastCode after the screen's own send button asks for
 * them. WeChat and QQ logins get their answers from AppRun.wechatAnswers and the static
 * Tencent.testAnswer.
 */
package com.torleria.forest.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.WechatLoginInfo;
import com.torleria.forest.common.UserInfoManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen and what it opens: SMS code, logins, WeChat/QQ, register, reset, agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // testAnswer is static, so without this reset a value set by qqLoginOnlyAnswersWithToasts
        // would carry into later tests.
        Tencent.testAnswer = null;
        app.stop();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls instead of reading once, because some toasts follow a server reply. It returns only
     * after the latest toast equals expected.
     */
    private static void toast(String expected) {
        AppRun.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks the server for a code for the phone through the screen's own send button; returns it. */
    private String code(android.app.Activity screen, int telId, int sendId, String phone) {
        type(screen, telId, phone);
        screen.findViewById(sendId).performClick();
        // lastCode stays null until the server has handled the send request, so it is polled
        // before being read.
        AppRun.waitFor(() -> app.server.lastCode(phone) != null);
        return app.server.lastCode(phone);
    }

    @Test
    public void smsCodeLoginStoresTheUser() {
        String uid = app.login("13800000001");
        // login runs the whole SMS flow. The uid it returns must match what UserInfoManager
        // stored, and a sign must have been saved as well.
        assertFalse(uid.isEmpty());
        assertEquals(uid, UserInfoManager.getUserInfoBean().getUid());
        assertFalse(UserInfoManager.getUserSign().isEmpty());
    }

    @Test
    public void smsCodeRequestStartsCountdown() {
        LoginActivity login = open();
        TextView send = login.findViewById(R.id.login_getLoginCode);
        assertNotNull(code(login, R.id.login_tel, R.id.login_getLoginCode, "13800000002"));
        // The countdown text and the unclickable button show that sending is locked while the
        // countdown runs.
        AppRun.waitFor(() -> send.getText().toString().endsWith("秒后重试"));
        assertFalse(send.isClickable());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFormChecksAndServerErrorAreToasted() {
        LoginActivity login = open();
        View btn = login.findViewById(R.id.login_btn);
        btn.performClick();
        toast("手机号不能为空");
        // A seven-digit number fails the phone format check on the code button. The first check
        // the login button makes is only that the phone is not empty.
        type(login, R.id.login_tel, "1380000");
        login.findViewById(R.id.login_getLoginCode).performClick();
        toast("手机号错误，请检查手机号");
        type(login, R.id.login_tel, "13800000003");
        btn.performClick();
        toast("验证码不能为空");
        // The checks run in a fixed order: phone, code, agreement, and finally the server. A
        // made-up code passes the local checks and is rejected only by the server, after the
        // agreement box is ticked.
        type(login, R.id.login_code, "000000");
        btn.performClick();
        toast("请阅读并勾选平台协议和隐私协议");
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        btn.performClick();
        toast("验证码错误");
        assertFalse(login.isFinishing());

        // The other-login group switches to password mode. That reveals the forgot-password link
        // and makes the password the next required field.
        login.findViewById(R.id.login_other_group).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_forget_pwd).getVisibility());
        btn.performClick();
        toast("密码不能为空");
    }

    @Test
    public void passwordLogin() {
        // The account is registered straight through the API with the code the server issued, so
        // the screen only has to log in.
        app.post("/api/sendSms", "{phone:'13800000004'}");
        app.post("/api/userRegist", "{phone:'13800000004',code:'" + app.server.lastCode("13800000004") + "',password:'pw1234'}");
        LoginActivity login = open();
        login.findViewById(R.id.login_other_group).performClick();
        type(login, R.id.login_tel, "13800000004");
        type(login, R.id.login_pwd, "pw1234");
        // The clear button shows once the password field has text.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_clear_pwd).getVisibility());
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        AppRun.waitFor(login::isFinishing);
        assertFalse(UserInfoManager.getUid().isEmpty());
    }

    @Test
    public void registerFromLoginMenuSignsIn() {
        LoginActivity login = open();
        // The title view's menu text opens registration. After registering, the login screen that
        // launched it also finishes.
        login.findViewById(R.id.login_titleView).findViewById(R.id.titleView_menuText).performClick();
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        type(reg, R.id.register_authCode, code(reg, R.id.register_tel, R.id.register_sendAuthCode, "13800000005"));
        type(reg, R.id.register_pwd, "pw1234");
        reg.findViewById(R.id.register_btn).performClick();
        AppRun.waitFor(reg::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The test treats result 0 from userLogin as proof that the new account's password works
        // on the server.
        assertEquals("0", app.post("/api/userLogin", "{phone:'13800000005',password:'pw1234'}").get("result").getAsString());
    }

    @Test
    public void registerAndResetFormChecks() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.register_sendAuthCode).performClick();
        toast("请输入手机号");
        type(reg, R.id.register_tel, "138");
        reg.findViewById(R.id.register_btn).performClick();
        toast("手机号有误，请检查重试");
        type(reg, R.id.register_tel, "13800000006");
        reg.findViewById(R.id.register_btn).performClick();
        toast("请输入验证码");
        // Two digits fail the code check and four pass it, so the next submit moves on to the
        // password check.
        type(reg, R.id.register_authCode, "12");
        reg.findViewById(R.id.register_btn).performClick();
        toast("验证码有误，请检查重试");
        type(reg, R.id.register_authCode, "1234");
        reg.findViewById(R.id.register_btn).performClick();
        toast("请输入密码");
        type(reg, R.id.register_pwd, "pw");
        reg.findViewById(R.id.register_btn).performClick();
        // With a phone, a four-digit code and a password, the request reaches the server, which
        // rejects the code.
        toast("验证码错误");

        // The reset screen checks in the same order with its own messages, and there is no phone
        // format step in this sequence.
        UpdatePwdActivity upd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        upd.findViewById(R.id.updatePwd_sendAuthCode).performClick();
        toast("手机号不能为空");
        type(upd, R.id.updatePwd_tel, "13800000006");
        upd.findViewById(R.id.updatePwd_btn).performClick();
        toast("验证码不能为空");
        type(upd, R.id.updatePwd_authCode, "1234");
        upd.findViewById(R.id.updatePwd_btn).performClick();
        toast("密码不能为空");
        type(upd, R.id.updatePwd_pwd, "pw");
        upd.findViewById(R.id.updatePwd_btn).performClick();
        toast("验证码错误");
    }

    @Test
    public void forgottenPasswordIsReset() {
        app.login("13800000007");
        LoginActivity login = open();
        login.findViewById(R.id.login_other_group).performClick();
        login.findViewById(R.id.login_forget_pwd).performClick();
        UpdatePwdActivity upd = AppRun.next(login, UpdatePwdActivity.class);
        String code = code(upd, R.id.updatePwd_tel, R.id.updatePwd_sendAuthCode, "13800000007");
        // The code helper has already waited for lastCode, so the send toast is checked after it.
        toast("发送成功,请留意查收短信");
        type(upd, R.id.updatePwd_authCode, code);
        type(upd, R.id.updatePwd_pwd, "typo");
        // The clear button empties the password field, so the mistyped password never reaches the
        // request.
        upd.findViewById(R.id.updatePwd_clear_pwd).performClick();
        assertEquals("", ((EditText) upd.findViewById(R.id.updatePwd_pwd)).getText().toString());
        type(upd, R.id.updatePwd_pwd, "newpw99");
        upd.findViewById(R.id.updatePwd_btn).performClick();
        AppRun.waitFor(upd::isFinishing);
        assertEquals("修改成功，快去登录吧", ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.post("/api/userLogin", "{phone:'13800000007',password:'newpw99'}").get("result").getAsString());
    }

    @Test
    public void wechatLoginRegistersUnboundAccountThenSignsIn() {
        LoginActivity login = open();
        login.findViewById(R.id.login_wechat).performClick();
        toast("请阅读并勾选平台协议和隐私协议");
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_wechat).performClick();
        // wechatAnswers delivers code c1 as the WeChat reply. With no account bound yet, the
        // screen opens registration carrying the WeChat info, whose openId the test expects to be
        // wx_c1.
        AppRun.wechatAnswers("c1");
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        assertEquals("wx_c1", ((WechatLoginInfo) reg.getIntent().getSerializableExtra("wxUserInfo")).getOpenId());
        type(reg, R.id.register_authCode, code(reg, R.id.register_tel, R.id.register_sendAuthCode, "13800000008"));
        type(reg, R.id.register_pwd, "pw1234");
        reg.findViewById(R.id.register_btn).performClick();
        AppRun.waitFor(reg::isFinishing);
        String uid = UserInfoManager.getUid();

        // After the stored user is cleared, the same code c1 now finds the bound account, so login
        // finishes directly with the uid from registration.
        UserInfoManager.clearUserInfo();
        LoginActivity again = open();
        ((CheckBox) again.findViewById(R.id.login_agreement_check)).setChecked(true);
        again.findViewById(R.id.login_wechat).performClick();
        AppRun.wechatAnswers("c1");
        AppRun.waitFor(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, UserInfoManager.getUid());
    }

    @Test
    public void qqLoginOnlyAnswersWithToasts() throws Exception {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_qq).performClick();
        assertEquals("QQ登录已取消", ShadowToast.getTextOfLatestToast());
        // With no testAnswer set, the QQ click reports cancellation. With an answer that carries
        // an openid, it reports success.
        Tencent.testAnswer = new JSONObject("{\"openid\":\"q1\"}");
        login.findViewById(R.id.login_qq).performClick();
        assertEquals("QQ登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementOpensInWebPage() {
        LoginActivity login = open();
        login.findViewById(R.id.login_agreement2).performClick();
        WebUrlActivity web = AppRun.next(login, WebUrlActivity.class);
        // The second agreement link opens WebUrlActivity, which loads the privacy URL resource and
        // shows its title in the title view. The back button finishes that screen.
        assertEquals(web.getString(R.string.app_privacy_url), shadowOf((WebView) web.findViewById(R.id.webUrl_webView)).getLastLoadedUrl());
        assertTrue(AppRun.texts(web.findViewById(R.id.webUrl_titleView)).contains("《花木森林》隐私协议"));
        web.findViewById(R.id.titleView_back).performClick();
        assertTrue(web.isFinishing());
    }
}
