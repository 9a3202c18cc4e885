/*
 * Covers the owner's cargo posts on the mine screen reached from the board's second mine button. A
 * post is saved through saveHzzc, its toggle moves it between looking for a vehicle and found, and
 * the cargo form edits it. A second test opens the mine screen directly for a post with no
 * pictures, to show the toggle still works without them.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

/** My cargo posts: the list, the status toggle and the edit through the cargo form. */
@RunWith(RobolectricTestRunner.class)
public class MineNeedCarActivityTest {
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
     * Unlike the machinery helper it has no adapter or count guard, so the first wait of each test
     * checks the adapter itself before calling it.
     */
    private static boolean shows(RecyclerView list, String... texts) {
        return AppRun.texts(AppRun.row(list, 0)).containsAll(List.of(texts));
    }

    /** Logs in with the phone and posts a cargo with that content and those pictures. */
    private void postCargo(String phone, String content, String images) {
        // Each test passes its own phone number, so the two tests post as different users and each
        // mine list holds only its own post.
        String uid = app.login(phone);
        // The end region carries a trailing place name and there is no end address field; the edit
        // assertion depends on how the row formats this.
        app.post("/api/saveHzzc", "{uid:'" + uid + "',start_province_city_town:'浙江省_杭州市_萧山区',address:'苗圃',start_lat:'30.16',start_lon:'120.26',"
                + "end_province_city_town:'江苏省_南京市_江宁区 花木市场',name:'李老板',phone:'13900000061',content:'" + content + "',images:'" + images + "',video:''}");
    }

    @Test
    public void ownCargoIsToggledAndEdited() {
        postCargo("13800000061", "桂花树20棵", "/files/seed/goods.png");
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        board.findViewById(R.id.trans_mine2).performClick();
        MineNeedCarActivity mine = AppRun.next(board, MineNeedCarActivity.class);
        RecyclerView goods = mine.findViewById(R.id.mineNeedCarRv);
        // A new cargo post is still looking for a vehicle, so its toggle offers to mark it as
        // found.
        AppRun.waitFor(() -> goods.getAdapter() != null && shows(goods, "修改为\"已找到车辆\""));

        AppRun.row(goods, 0).findViewById(R.id.hzzcItem_mine_status).performClick();
        // After the toggle, the offer flips back and the status line says a vehicle was found and
        // transport is under way.
        AppRun.waitFor(() -> shows(goods, "修改为\"找车中\"", "已找到车辆，正在运输中..."));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AppRun.row(goods, 0).findViewById(R.id.hzzcItem_mine_edit).performClick();
        CreateNeedCarActivity form = AppRun.next(mine, CreateNeedCarActivity.class);
        // The form's title shows it opened in edit mode for this post.
        assertEquals("修改货物信息", ((TitleView) form.findViewById(R.id.createNeedCar_titleView)).getTitleContent());
        ((EditText) form.findViewById(R.id.createNeedCar_product)).setText("桂花树30棵");
        form.findViewById(R.id.createNeedCar_submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The row prints a place as region, two spaces, then address; no end address is posted, so
        // the end text ends in those two spaces, and containsAll needs that exact string.
        AppRun.waitFor(() -> shows(goods, "桂花树30棵", "江苏省_南京市_江宁区 花木市场  "));
    }

    @Test
    public void cargoWithoutPicturesIsToggledToo() {
        // An empty images string gives a row without pictures, so this test checks that the toggle
        // works on such a row.
        postCargo("13800000062", "樟树10棵", "");
        // The mine screen is built directly without the board, since only the list and the toggle
        // are under test.
        MineNeedCarActivity mine = Robolectric.buildActivity(MineNeedCarActivity.class).setup().get();
        RecyclerView goods = mine.findViewById(R.id.mineNeedCarRv);
        AppRun.waitFor(() -> goods.getAdapter() != null && shows(goods, "修改为\"已找到车辆\""));
        AppRun.row(goods, 0).findViewById(R.id.hzzcItem_mine_status).performClick();
        AppRun.waitFor(() -> shows(goods, "修改为\"找车中\""));
    }
}
