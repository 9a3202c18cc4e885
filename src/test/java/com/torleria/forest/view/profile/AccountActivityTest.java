/*
 * Covers the balance screen end to end. After a sale the balance shows ￥100.00, and a withdrawal
 * of 50 goes through the confirm dialog and WeChat. The balance then drops and a pending record
 * appears. The second test walks the guards in order: balance and records without login, then
 * withdrawal without login, with an empty amount, and with more than the balance passed in the
 * intent.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Balance, withdrawing it to WeChat and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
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
    public void balanceWithdrawnToWechatIsLoweredAndRecorded() {
        app.sale("13900000011", "13900000012");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView money = account.findViewById(R.id.account_money);
        // The balance loads after the sale that app.sale set up.
        AppRun.waitFor(() -> "￥100.00".equals(money.getText().toString()));
        account.findViewById(R.id.account_withdraw_btn).performClick();
        WithdrawActivity withdraw = AppRun.next(account, WithdrawActivity.class);
        // The withdraw screen receives the balance shown on the account screen, and withdraw_all
        // copies it into the amount field.
        assertEquals("100.00", ((TextView) withdraw.findViewById(R.id.withdrawMoney)).getText().toString());
        withdraw.findViewById(R.id.withdraw_all).performClick();
        assertEquals("100.00", ((TextView) withdraw.findViewById(R.id.withdrawEt)).getText().toString());
        ((TextView) withdraw.findViewById(R.id.withdrawEt)).setText("50");
        // The amount was set to 50, half the balance, so the remainder can be checked afterwards.
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        android.view.View dialog = AppRun.dialog(withdraw, "WithdrawFragment");
        TextView fee = dialog.findViewById(R.id.withdrawDialog_fee_money);
        // The fee of ￥0.50 is one hundredth of the 50 entered; it is awaited because the dialog
        // fills it in after opening.
        AppRun.waitFor(() -> "￥0.50".equals(fee.getText().toString()));
        dialog.findViewById(R.id.withdrawDialog_submit).performClick();
        AppRun.wechatAnswers("w1");
        AppRun.waitFor(withdraw::isFinishing);
        // Submission closes the withdraw screen with a pending-review toast.
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // 100.00 − 50 = 50.00, shown back on the still-open account screen.
        AppRun.waitFor(() -> "￥50.00".equals(money.getText().toString()));

        account.findViewById(R.id.account_titleView).findViewById(R.id.titleView_menuText).performClick();
        WithdrawRecordActivity records = AppRun.next(account, WithdrawRecordActivity.class);
        ListView list = records.findViewById(R.id.withdrawRecordLv);
        // The record list holds exactly the one withdrawal, with its amount and pending state.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).containsAll(java.util.List.of("￥50.00", "审核中")));
    }

    @Test
    public void withdrawChecks() {
        Robolectric.buildActivity(AccountActivity.class).setup();
        assertEquals("请先登录后查看您的账户余额", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(WithdrawRecordActivity.class).setup();
        assertEquals("请先登录后查看您的提现记录", ShadowToast.getTextOfLatestToast());
        // The withdraw screen takes the available balance from the money extra, here 20.00.
        android.content.Intent intent = new android.content.Intent().putExtra("money", "20.00");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        // The expected toast text includes the trailing bar exactly as the screen shows it.
        assertEquals("请先登录后提现|", ShadowToast.getTextOfLatestToast());
        app.login("13900000013");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) withdraw.findViewById(R.id.withdrawEt)).setText("30");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        // 30 is more than the 20.00 passed in, so the balance check refuses it.
        assertEquals("提现余额不足", ShadowToast.getTextOfLatestToast());
    }
}
