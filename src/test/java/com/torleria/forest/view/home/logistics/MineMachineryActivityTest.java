/*
 * Runs the owner's full machinery cycle on the mine screen reached from the machinery board. The
 * cycle is save, status toggle, edit through the machinery form, pull-to-refresh, and delete.
 * Every step reads row 0 of one RecyclerView through the shows helper. The delete at the end
 * leaves the list empty, so the empty view becomes visible.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.widget.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My machinery: the list, the status toggle, the edit through the form, and delete. */
@RunWith(RobolectricTestRunner.class)
public class MineMachineryActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns true only when row 0 holds every given text. The adapter and item count are checked
     * first, so the helper can be polled while the list is still loading or after a delete without
     * touching a row that does not exist.
     */
    private static boolean shows(RecyclerView list, String... texts) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && AppRun.texts(AppRun.row(list, 0)).containsAll(List.of(texts));
    }

    @Test
    public void ownMachineryIsToggledEditedAndDeleted() {
        String uid = app.login("13800000091");
        // The dun value of 21 is what later appears as the tonnage with its unit appended, and xh
        // is the model that must survive the edit.
        app.post("/api/saveGcjx", "{uid:'" + uid + "',type:'1',type_name:'三一挖掘机',xh:'SY215',dun:'21',name:'赵师傅',phone:'13900000091',"
                + "province_city_town:'浙江省_杭州市_萧山区',address:'机械市场',lat:'30.16',lon:'120.26',images:'/files/seed/m.png',video:''}");
        MachineryActivity board = Robolectric.buildActivity(MachineryActivity.class).setup().get();
        board.findViewById(R.id.machinery_mine).performClick();
        MineMachineryActivity mine = AppRun.next(board, MineMachineryActivity.class);
        RecyclerView rv = mine.findViewById(R.id.mineMachineryRv);
        // A new machine is idle, so its button first offers to switch to working.
        AppRun.waitFor(() -> shows(rv, "修改为\"正在工作中\""));

        AppRun.row(rv, 0).findViewById(R.id.machineryItem_edit_status).performClick();
        // After the toggle, the button offers idle and the row's status line reads as working;
        // both must be present in one pass.
        AppRun.waitFor(() -> shows(rv, "修改为\"空闲中\"", "车辆正在工作中..."));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AppRun.row(rv, 0).findViewById(R.id.machineryItem_edit).performClick();
        CreateMachineryActivity form = AppRun.next(mine, CreateMachineryActivity.class);
        // The title confirms the form was opened in edit mode rather than create mode.
        assertEquals("修改工程机械车辆", ((TitleView) form.findViewById(R.id.createMachinery_titleView)).getTitleContent());
        ((EditText) form.findViewById(R.id.createMachinery_carName_et)).setText("三一SY365");
        form.findViewById(R.id.createMachinery_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // This list has no refresh event: the user pulls it down.
        ((SmartRefreshLayout) mine.findViewById(R.id.mineMachinerySrl)).autoRefresh();
        // Only the name was changed in the form, so the model and the tonnage must still show
        // unchanged beside it.
        AppRun.waitFor(() -> shows(rv, "三一SY365", "SY215", "21吨"));

        AppRun.row(rv, 0).findViewById(R.id.machineryItem_delete).performClick();
        // AppRun.rows is asked for zero rows, so the one machine must be gone before the toast is
        // read.
        AppRun.rows(rv, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mineMachineryEmpty).getVisibility());
    }
}
