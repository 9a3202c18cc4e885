/*
 * Tests the cargo form reached from the transport board's second create button. The end-to-end
 * test first saves an address for the user on the server, because the receiving address is chosen
 * from MyAddressActivity's list rather than typed. The pickup point comes from the map through
 * AppRun.place. The validation test expects media, name, phone and map position in turn, and only
 * after a position is placed does it expect the missing receiving address.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.profile.MyAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a cargo post from the board, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CreateNeedCarActivityTest {
    private AppRun app;
    /**
     * Kept so the address can be saved for the same user the form runs as.
     */
    private String uid;

    @Before
    public void setUp() {
        app = new AppRun();
        uid = app.login("13800000051");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void type(CreateNeedCarActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void publishedCargoShowsOnTheBoard() {
        // This must run before the form opens, since the address book needs this entry to offer a
        // row to pick.
        app.post("/api/addAddress", "{uid:'" + uid + "',name:'李老板',phone:'13900000051',province_city_town:'江苏省_南京市_江宁区',address:'花木市场'}");
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        board.findViewById(R.id.trans_create2).performClick();
        CreateNeedCarActivity form = AppRun.next(board, CreateNeedCarActivity.class);
        CreateTransActivityTest.addPhoto(form, R.id.createNeedCar_photo_rv, R.id.createNeedCar_image_progress);
        type(form, R.id.createNeedCar_carUserName, "李老板");
        type(form, R.id.createNeedCar_carUserPhone, "13900000051");
        form.findViewById(R.id.createNeedCar_start_map).performClick();
        AppRun.place(form);
        form.findViewById(R.id.createNeedCar_end_address).performClick();
        MyAddressActivity book = AppRun.next(form, MyAddressActivity.class);
        RecyclerView addresses = book.findViewById(R.id.myAddress_rv);
        AppRun.rows(addresses, 1);
        // Choosing the saved row supplies the receiving address that the posted row later shows
        // before the pickup place.
        AppRun.row(addresses, 0).findViewById(R.id.addressListItem_group).performClick();
        type(form, R.id.createNeedCar_product, "桂花树20棵");
        form.findViewById(R.id.createNeedCar_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView goods = board.findViewById(R.id.trans_product_rv);
        AppRun.rows(goods, 1);
        // The row shows the receiving address from the book and the pickup place from the map,
        // each with its own spacing. containsAll compares whole strings, so the trailing and inner
        // spaces must match exactly.
        assertTrue(AppRun.texts(AppRun.row(goods, 0)).containsAll(List.of("正在找车中...", "桂花树20棵",
                "江苏省_南京市_江宁区 花木市场  ", "浙江省_杭州市_萧山区  市心路1号")));
    }

    @Test
    public void formChecksEachFieldInTurn() {
        CreateNeedCarActivity form = Robolectric.buildActivity(CreateNeedCarActivity.class).setup().get();
        form.findViewById(R.id.createNeedCar_submit).performClick();
        assertEquals("请至少选择图片和视频中的一种上传", ShadowToast.getTextOfLatestToast());
        CreateTransActivityTest.addPhoto(form, R.id.createNeedCar_photo_rv, R.id.createNeedCar_image_progress);
        // A 0 marks the map step, which has no text field to fill.
        int[] fields = {R.id.createNeedCar_carUserName, R.id.createNeedCar_carUserPhone, 0};
        String[] toasts = {"请填写联系人姓名", "请填写联系人电话", "请在地图上选择货物位置"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.createNeedCar_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) type(form, fields[i], "x");
        }
        // The address check comes after the map check, so a position must be placed before the
        // address toast can appear.
        form.findViewById(R.id.createNeedCar_start_map).performClick();
        AppRun.place(form);
        form.findViewById(R.id.createNeedCar_submit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
    }
}
