/*
 * Exercises the owner's vehicle list on the mine screen, which is reached from the transport
 * board. A vehicle is saved through saveSjzh with the login's uid, and its row's status button
 * flips it between the two status offers. Its edit button opens the vehicle form filled in from
 * the saved vehicle. The RecyclerView is captured once and read again after each step, because the
 * mine screen stays open under the form.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** My vehicles: the list, the status toggle and the edit through the vehicle form. */
@RunWith(RobolectricTestRunner.class)
public class MineCreateCarActivityTest {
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
    public void ownVehicleIsToggledAndEdited() {
        String uid = app.login("13800000041");
        // The body sets an images path, and the last assertion relies on it when it expects the
        // row's picture group to be visible.
        app.post("/api/saveSjzh", "{uid:'" + uid + "',carname:'东风货车',hccar_length:'9.6',hccar_title:'30',name:'王师傅',phone:'13900000041',"
                + "start_lat:'30.16',start_lon:'120.26',province_city_town:'浙江省_杭州市_萧山区',address:'物流园',images:'/files/seed/car.png',video:''}");
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        board.findViewById(R.id.trans_mine).performClick();
        MineCreateCarActivity mine = AppRun.next(board, MineCreateCarActivity.class);
        RecyclerView cars = mine.findViewById(R.id.mineCarRv);
        AppRun.rows(cars, 1);
        // A newly saved vehicle is idle, so its toggle offers to switch to working; after one
        // click it offers to switch back to idle.
        assertTrue(AppRun.texts(AppRun.row(cars, 0)).contains("修改为\"正在工作中\""));

        AppRun.row(cars, 0).findViewById(R.id.transItem_mine_status).performClick();
        // The label change is awaited first, so the toast read on the next line is the one from
        // this toggle.
        AppRun.waitFor(() -> AppRun.texts(AppRun.row(cars, 0)).contains("修改为\"空闲中\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AppRun.row(cars, 0).findViewById(R.id.transItem_mine_edit).performClick();
        CreateTransActivity form = AppRun.next(mine, CreateTransActivity.class);
        EditText carName = form.findViewById(R.id.createTrans_carName_et);
        // This confirms the form opens in edit mode with the saved name already filled in, before
        // the test overwrites it.
        assertEquals("东风货车", carName.getText().toString());
        carName.setText("东风天龙");
        form.findViewById(R.id.createTrans_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The list has to show the new name before its picture group is checked; otherwise row 0
        // could still be the row built before the edit.
        AppRun.waitFor(() -> AppRun.texts(AppRun.row(cars, 0)).contains("东风天龙"));
        // VISIBLE because the vehicle was saved with an images path; a post with an empty images
        // string might not show this group.
        assertEquals(View.VISIBLE, AppRun.row(cars, 0).findViewById(R.id.transItem_car_image_group).getVisibility());
    }
}
