/*
 * Covers the ask-buy form in create mode and edit mode, and its validation. setUp logs in a user
 * and adds one address, so the address picker has exactly one row. pickDateAndAddress walks the
 * two pickers in order: it confirms the date dialog with its default value, then opens
 * MyAddressActivity, taps its row and polls the form until the chosen address name appears. submit
 * clicks once and returns the latest toast, so each validation step reads the message its click
 * produced.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.profile.MyAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing an ask-buy and editing it, with the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CreateAskBuyActivityTest {
    private AppRun app;
    private String uid;

    @Before
    public void setUp() {
        app = new AppRun();
        uid = app.login("13800000041");
        app.post("/api/addAddress", "{uid:'" + uid + "',name:'王林',phone:'13800000041',address:'花木城8号',province_city_town:'浙江省_杭州市_萧山区'}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the latest toast, which is still the earlier one if the click shows none, so callers
     * depend on each click producing a new message.
     */
    private static String submit(CreateAskBuyActivity form) {
        form.findViewById(R.id.createAskBuy_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickDateAndAddress(CreateAskBuyActivity form) {
        form.findViewById(R.id.createAskBuyDetail_endTime).performClick();
        // Confirming without changing the picker keeps the dialog's default date, which is enough
        // to fill the field.
        AppRun.dialog(form, "DataPickerDialog").findViewById(R.id.dataPicker_submit).performClick();
        form.findViewById(R.id.createAskBuyDetail_address_btn).performClick();
        MyAddressActivity addresses = AppRun.next(form, MyAddressActivity.class);
        RecyclerView rv = addresses.findViewById(R.id.myAddress_rv);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Tapping the row hands the address back to the form, and the wait below covers the form
        // updating after that.
        AppRun.row(rv, 0).findViewById(R.id.addressListItem_group).performClick();
        AppRun.waitFor(() -> ((TextView) form.findViewById(R.id.supply_address_name)).getText().toString().equals("王林"));
    }

    @Test
    public void publishesAnAskBuyWithDateAndAddress() {
        CreateAskBuyActivity form = Robolectric.buildActivity(CreateAskBuyActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.createAskBuyDetail_productName)).setText("香樟");
        ((EditText) form.findViewById(R.id.createAskBuyDetail_productDetail)).setText("胸径8公分");
        pickDateAndAddress(form);

        form.findViewById(R.id.createAskBuy_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布求购成功", ShadowToast.getTextOfLatestToast());
        // After a successful publish the form starts the ask-buy list as well as finishing.
        AppRun.next(form, AskBuyActivity.class);
        JsonObject row = app.post("/api/getBuyingInfoById", "{id:'1'}");
        assertEquals("香樟", row.get("title").getAsString());
        // The stored address is the id of the only address, 1, not its text.
        assertEquals("1", row.get("address").getAsString());
    }

    @Test
    public void editLoadsTheAskBuyAndSavesChanges() {
        app.post("/api/saveBuying", "{uid:'" + uid + "',title:'求购香樟',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'x',address:'1'}");
        // Passing offerProductId puts the same activity into edit mode and loads ask-buy 1 into
        // the fields.
        CreateAskBuyActivity form = Robolectric.buildActivity(CreateAskBuyActivity.class,
                new Intent().putExtra("offerProductId", "1")).setup().get();
        EditText name = form.findViewById(R.id.createAskBuyDetail_productName);
        AppRun.waitFor(() -> name.getText().toString().equals("求购香樟"));
        name.setText("求购红枫");

        form.findViewById(R.id.createAskBuy_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        // The edit path has its own success toast, and the title is read back from the backend to
        // show it was saved.
        assertEquals("编辑求购成功", ShadowToast.getTextOfLatestToast());
        assertEquals("求购红枫", app.post("/api/getBuyingInfoById", "{id:'1'}").get("title").getAsString());
    }

    @Test
    public void formChecksEachFieldAndStripsSellingWords() {
        CreateAskBuyActivity form = Robolectric.buildActivity(CreateAskBuyActivity.class).setup().get();
        // Checks run in field order (name, detail, end date, address), and each one stops the
        // submit with its own toast.
        assertEquals("求购的物品名称不能为空", submit(form));
        EditText name = form.findViewById(R.id.createAskBuyDetail_productName);
        name.setText("供应香樟出售");
        // Trace: the input 供应香樟出售 becomes 香樟出, so the field drops the leading 供应 and the trailing
        // 售 but keeps 出.
        assertEquals("香樟出", name.getText().toString());
        assertEquals("求购的物品详细说明不能为空", submit(form));
        ((EditText) form.findViewById(R.id.createAskBuyDetail_productDetail)).setText("胸径8公分");
        assertEquals("求购的截止日期不能为空", submit(form));
        form.findViewById(R.id.createAskBuyDetail_endTime).performClick();
        AppRun.dialog(form, "DataPickerDialog").findViewById(R.id.dataPicker_submit).performClick();
        assertEquals("请选择求购的收货地址", submit(form));
        // The address is still unpicked, yet the toast changes to the login one, so the login
        // check runs before the address check.
        UserInfoManager.clearUserInfo();
        assertEquals("请先登录后再发布求购信息", submit(form));
    }
}
