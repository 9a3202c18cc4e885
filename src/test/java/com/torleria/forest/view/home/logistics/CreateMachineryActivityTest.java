/*
 * Tests the machinery publishing form. The end-to-end test opens the form from MachineryActivity's
 * create button and uploads a photo with CreateTransActivityTest.addPhoto. It then picks the first
 * type child, fills the text fields and a location, and checks the new row on the board. The
 * validation test submits after each step and expects the first missing item every time: media,
 * then type, then the required text fields, then the location.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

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

import java.util.List;

/** Publishing machinery from the machinery board, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CreateMachineryActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.login("13800000081");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void type(CreateMachineryActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void publishedMachineryShowsOnTheBoard() {
        MachineryActivity board = Robolectric.buildActivity(MachineryActivity.class).setup().get();
        board.findViewById(R.id.machinery_create).performClick();
        CreateMachineryActivity form = AppRun.next(board, CreateMachineryActivity.class);
        CreateTransActivityTest.addPhoto(form, R.id.createMachinery_photo_rv, R.id.createMachinery_image_progress);
        ((ViewGroup) form.findViewById(R.id.createMachinery_type)).getChildAt(0).performClick();
        type(form, R.id.createMachinery_carName_et, "三一挖掘机");
        type(form, R.id.createMachinery_inputCarModel, "SY215");
        type(form, R.id.createMachinery_carWeight_et, "21");
        type(form, R.id.createMachinery_name_et, "赵师傅");
        type(form, R.id.createMachinery_phone_et, "13900000081");
        form.findViewById(R.id.createMachinery_carAddressBtn).performClick();
        AppRun.place(form);
        form.findViewById(R.id.createMachinery_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = board.findViewById(R.id.machinery_rv);
        AppRun.rows(rv, 1);
        // Clicking the first type child makes the row show "挖掘机". Weight gets "吨" appended, and
        // the location line joins the picked place and its detail with a newline.
        assertTrue(AppRun.texts(AppRun.row(rv, 0)).containsAll(List.of("挖掘机", "三一挖掘机", "SY215", "21吨",
                "浙江省_杭州市_萧山区\n市心路1号 苗木物流园")));
    }

    @Test
    public void formChecksEachFieldInTurn() {
        CreateMachineryActivity form = Robolectric.buildActivity(CreateMachineryActivity.class).setup().get();
        form.findViewById(R.id.createMachinery_submit).performClick();
        assertEquals("图片和视频至少要上传一种", ShadowToast.getTextOfLatestToast());
        CreateTransActivityTest.addPhoto(form, R.id.createMachinery_photo_rv, R.id.createMachinery_image_progress);
        form.findViewById(R.id.createMachinery_submit).performClick();
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) form.findViewById(R.id.createMachinery_type)).getChildAt(6).performClick();
        // Clicking the seventh type child above is enough to pass the type check. A 0 marks the
        // location step: it has no text field, so the loop checks that step's toast but types
        // nothing. Model and weight are not listed, and the validation order reaches the location
        // toast without them.
        int[] fields = {R.id.createMachinery_carName_et, R.id.createMachinery_name_et, R.id.createMachinery_phone_et, 0};
        String[] toasts = {"车辆名称不能为空", "车主姓名不能为空", "车主电话不能为空", "车辆所在位置不能为空"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.createMachinery_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) type(form, fields[i], "x");
        }
    }
}
