/*
 * From SettingActivity's service entry, the contact sheet leads to PlatformDialog in two modes. In
 * WeChat mode the dialog shows the account id and copies it to the clipboard on submit. In service
 * mode it shows the phone number and starts a dial intent on submit. contact() builds a fresh
 * settings screen for each mode, so the two PlatformDialog lookups cannot find each other's
 * fragment.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.profile.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The service centre dialog reached from the settings contact sheet: copy the WeChat id, dial the line. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDialogTest {

    /** Opens the settings screen, its contact sheet, and taps the option; the sheet closes first. */
    private static SettingActivity contact(int option) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_service).performClick();
        AppRun.dialog(setting, "ContactPlatformBottomDialog").findViewById(option).performClick();
        // Returning only after the sheet has gone means the PlatformDialog lookup that follows
        // sees the dialog shown after the sheet closed.
        AppRun.waitFor(() -> setting.getSupportFragmentManager().findFragmentByTag("ContactPlatformBottomDialog") == null);
        return setting;
    }

    @Test
    public void wechatCopiesTheIdAndServiceDials() {
        SettingActivity setting = contact(R.id.contactPlatform_wechat);
        View dialog = AppRun.dialog(setting, "PlatformDialog");
        // The content has three lines: the title, the account id and the copy prompt.
        assertEquals("花木森林官方微信\ndemo_support_account\n点击一键复制",
                ((TextView) dialog.findViewById(R.id.platformDialog_content)).getText().toString());
        dialog.findViewById(R.id.platformDialog_submit).performClick();
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip holds the copied text, which must be the id alone, without
        // the title or the prompt.
        assertEquals("demo_support_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        SettingActivity other = contact(R.id.contactPlatform_service);
        View call = AppRun.dialog(other, "PlatformDialog");
        assertEquals("是否给花木森林官方客服号码0000-00000000\n拨打电话？",
                ((TextView) call.findViewById(R.id.platformDialog_content)).getText().toString());
        call.findViewById(R.id.platformDialog_submit).performClick();
        Intent dial = Shadows.shadowOf(other).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries the same number that the dialog's text shows.
        assertEquals("tel:0000-00000000", dial.getDataString());
    }
}
