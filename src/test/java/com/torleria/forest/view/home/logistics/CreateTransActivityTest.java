/*
 * Tests the transport vehicle form and provides addPhoto, which the machinery and cargo form tests
 * reuse with their own grid and progress ids. The end-to-end test fills the form opened from
 * TransportationActivity's first create button and checks the vehicle row, including the units
 * added to length and weight. The validation test submits again and again and expects the first
 * missing item each time.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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

import java.util.List;

/** Publishing a transport vehicle from the board, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CreateTransActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.login("13800000031");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Adds a photo through the grid's add tile and the picker, and waits for its upload. */
    static void addPhoto(android.app.Activity form, int grid, int progress) {
        // The helper is static and package-level, so the other form tests here can call it with
        // any Activity. Row 0 of the grid is taken as the add tile. The wait on the progress label
        // holds the caller until the upload reports success, and every later submit relies on
        // that.
        AppRun.row(form.findViewById(grid), 0).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(form, "car.jpg");
        TextView label = form.findViewById(progress);
        AppRun.waitFor(() -> "上传成功".contentEquals(label.getText()));
    }

    @Test
    public void publishedVehicleShowsOnTheBoard() {
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        board.findViewById(R.id.trans_create).performClick();
        CreateTransActivity form = AppRun.next(board, CreateTransActivity.class);
        addPhoto(form, R.id.createTrans_photo_rv, R.id.createTrans_image_progress);
        ((EditText) form.findViewById(R.id.createTrans_carName_et)).setText("东风货车");
        ((EditText) form.findViewById(R.id.createTrans_carLength_et)).setText("9.6");
        ((EditText) form.findViewById(R.id.createTrans_carWeight_et)).setText("30");
        ((EditText) form.findViewById(R.id.createTrans_name_et)).setText("王师傅");
        ((EditText) form.findViewById(R.id.createTrans_phone_et)).setText("13900000031");
        form.findViewById(R.id.createTrans_carAddressBtn).performClick();
        AppRun.place(form);
        form.findViewById(R.id.createTrans_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView cars = board.findViewById(R.id.trans_car_rv);
        AppRun.rows(cars, 1);
        // Length gets "米" appended and weight gets "吨", and the address line joins the place and
        // its detail with a newline.
        assertTrue(AppRun.texts(AppRun.row(cars, 0)).containsAll(List.of("东风货车", "9.6米", "30吨", "浙江省_杭州市_萧山区\n市心路1号 苗木物流园")));
    }

    @Test
    public void formChecksEachFieldInTurn() {
        CreateTransActivity form = Robolectric.buildActivity(CreateTransActivity.class).setup().get();
        form.findViewById(R.id.createTrans_submit).performClick();
        assertEquals("图片和视频至少要上传一种", ShadowToast.getTextOfLatestToast());
        addPhoto(form, R.id.createTrans_photo_rv, R.id.createTrans_image_progress);
        // A 0 marks the location step, which has nothing to type. Length and weight are absent
        // from the list, and the expected order reaches the location toast without them.
        int[] fields = {R.id.createTrans_carName_et, R.id.createTrans_name_et, R.id.createTrans_phone_et, 0};
        String[] toasts = {"车辆名称不能为空", "车主姓名不能为空", "车主电话不能为空", "车辆所在位置不能为空"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.createTrans_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) ((EditText) form.findViewById(fields[i])).setText("x");
        }
    }
}
