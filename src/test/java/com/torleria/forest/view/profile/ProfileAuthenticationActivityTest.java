/*
 * Runs the certification screen and the screens it opens, under Robolectric against the AppRun
 * backend. The personal flow uploads an ID image and submits. It then pays the fee through a
 * stubbed Alipay PayTask, lands on a result screen, and finally sees a pending status once
 * reopened. Other tests cover the free trial and the rules that depend on status: logged out,
 * certification pending, and already certified. PayTask.testResult is static, so tearDown clears
 * it along with stopping the backend.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Authentication: personal certification and its fee, the free trial, the status rules. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAuthenticationActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Clears the static Alipay stub result so one test's payment outcome cannot leak into the
        // next.
        PayTask.testResult = null;
        app.stop();
    }

    private static ProfileAuthenticationActivity open() {
        return Robolectric.buildActivity(ProfileAuthenticationActivity.class).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCertificationIsSubmittedAndPaid() {
        app.login("13900000051");
        ProfileAuthenticationActivity auth = open();
        // Status labels carry two spaces of padding on each side, so the comparison must include
        // them.
        assertEquals("  去认证  ", text(auth, R.id.auth_personal));
        auth.findViewById(R.id.auth_personal).performClick();
        PersonalAuthActivity personal = AppRun.next(auth, PersonalAuthActivity.class);
        ((TextView) personal.findViewById(R.id.personalAuth_phone)).setText("13900000051");
        personal.findViewById(R.id.personalAuth_card).performClick();
        // Simulates choosing the card image. The upload finishes later, and the test waits for its
        // success toast before submitting.
        AppRun.pick(personal, "card.png");
        AppRun.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        personal.findViewById(R.id.personalAuth_submit).performClick();
        View pay = AppRun.dialog(personal, "PayBottomDialog");
        // The fee order's id is passed to PayBottomDialog as its orderId argument and must be
        // non-empty before paying.
        String fee = personal.getSupportFragmentManager().findFragmentByTag("PayBottomDialog").requireArguments().getString("orderId");
        assertTrue(fee != null && !fee.isEmpty());
        assertEquals("个人认证费用支付:￥98.00", ((TextView) pay.findViewById(R.id.payDialog_money)).getText().toString());
        pay.findViewById(R.id.payDialog_zfb_group).performClick();
        // Set after choosing Alipay and before pressing pay, so the stubbed PayTask returns this
        // status for this payment. The screen treats it as paid, as the finishing that follows
        // shows.
        PayTask.testResult = Map.of("resultStatus", "9000");
        pay.findViewById(R.id.payDialogBtn).performClick();
        AppRun.waitFor(personal::isFinishing);
        AuthResultActivity result = AppRun.next(personal, AuthResultActivity.class);
        // A paid fee finishes both the form and the certification screen beneath it, leaving only
        // the result screen open.
        assertTrue(auth.isFinishing());
        result.findViewById(R.id.authPayBtn).performClick();
        assertTrue(result.isFinishing());

        // Logs in again to refresh the stored user, so the reopened screen reads the status the
        // server now holds.
        app.login("13900000051");
        ProfileAuthenticationActivity again = open();
        assertEquals("  待审核  ", text(again, R.id.auth_personal));
        // While personal review is pending, the company button only shows a toast instead of
        // opening its form.
        again.findViewById(R.id.auth_company).performClick();
        assertEquals("个人认证正在审核中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeTrialOpensRemainingDays() {
        app.login("13900000052");
        ProfileAuthenticationActivity auth = open();
        assertEquals("立即试用", text(auth, R.id.auth_day));
        auth.findViewById(R.id.auth_day).performClick();
        AppRun.waitFor(() -> "试用已开通".equals(ShadowToast.getTextOfLatestToast()));
        FreeUseActivity free = AppRun.next(auth, FreeUseActivity.class);
        // The trial reports seven days remaining right after it is opened, and the value is filled
        // in once the server answers.
        AppRun.waitFor(() -> "剩余试用天数：7天".equals(text(free, R.id.freeUse_number)));
    }

    @Test
    public void statusRulesAndCompanyForm() {
        // Opened with no user logged in: tapping personal shows a toast and starts LoginActivity.
        ProfileAuthenticationActivity out = open();
        out.findViewById(R.id.auth_personal).performClick();
        assertEquals("请登录后再认证", ShadowToast.getTextOfLatestToast());
        AppRun.next(out, LoginActivity.class);

        app.login("13900000053");
        ProfileAuthenticationActivity auth = open();
        auth.findViewById(R.id.auth_company).performClick();
        CompanyAuthActivity company = AppRun.next(auth, CompanyAuthActivity.class);
        // An empty company form stops at its first check, the missing front image of the legal
        // representative's ID card.
        company.findViewById(R.id.companyAuth_submit).performClick();
        assertEquals("请上传法人身份证正面照片", ShadowToast.getTextOfLatestToast());

        // Marks the user certified, then opens a fresh screen so it reads that state. The trial
        // button then only reports the permission the user already has.
        app.certify("13900000053");
        ProfileAuthenticationActivity certified = open();
        certified.findViewById(R.id.auth_day).performClick();
        assertEquals("认证成功，已经拥有正常使用权限", ShadowToast.getTextOfLatestToast());
    }
}
