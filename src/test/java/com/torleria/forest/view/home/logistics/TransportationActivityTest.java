/*
 * Tests the transport board for users other than the poster and for a logged-out user. setUp logs
 * in as the owner and posts two vehicles and one cargo post. Each test then logs in as someone
 * else or clears the login. A contact click from a logged-in user starts ChatActivity, and
 * chatPeer checks that the chat peer is the owner's uid. A logged-out user can still see both
 * lists, but every create, mine and contact button answers with a login toast.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.message.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The transport board: vehicles and cargo posts, and what it asks of a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class TransportationActivityTest {
    private AppRun app;
    /**
     * The uid of the user who posted everything in setUp; the chat assertions compare against it.
     */
    private String owner;

    @Before
    public void setUp() {
        app = new AppRun();
        owner = app.login("13800000021");
        // Two vehicles are saved with names that share no prefix, so a search for one name's
        // prefix leaves exactly one row.
        for (String car : new String[]{"东风货车", "解放平板"}) {
            app.post("/api/saveSjzh", "{uid:'" + owner + "',carname:'" + car + "',hccar_length:'9.6',hccar_title:'30',name:'王师傅',"
                    + "phone:'13900000021',province_city_town:'浙江省_杭州市_萧山区',address:'物流园',images:'',video:''}");
        }
        app.post("/api/saveHzzc", "{uid:'" + owner + "',start_province_city_town:'浙江省_杭州市_萧山区',address:'苗圃',"
                + "end_province_city_town:'江苏省_南京市_江宁区 花木市场',name:'李老板',phone:'13900000022',content:'桂花树20棵',images:'',video:''}");
    }

    @After
    public void tearDown() {
        app.stop();
    }


    /**
     * Reads the most recent start as a ChatActivity intent and returns the id of the ChatInfo
     * carried in its chatInfo extra, which is the peer being contacted.
     */
    private String chatPeer(TransportationActivity board) {
        Intent chat = shadowOf(board).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId();
    }

    @Test
    public void vehiclesAreListedAndSearched() {
        // Logs in as a second user, so the contact button opens a chat with the owner instead of
        // with oneself.
        app.login("13800000022");
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        // Both vehicles from setUp must be listed before the search, so the drop to one row
        // afterwards comes from the search.
        AppRun.rows(board.findViewById(R.id.trans_car_rv), 2);
        ((EditText) board.findViewById(R.id.trans_search)).setText("东风");
        board.findViewById(R.id.trans_search_btn).performClick();
        // The RecyclerView that AppRun.rows hands back is passed straight to AppRun.row, so one
        // line waits for the count and then takes row 0.
        View row = AppRun.row(AppRun.rows(board.findViewById(R.id.trans_car_rv), 1), 0);
        // The length and tonnage from setUp appear with their units appended, followed by the idle
        // status line.
        assertTrue(AppRun.texts(row).containsAll(List.of("东风货车", "9.6米", "30吨", "王师傅", "空闲中,可以联系")));
        row.findViewById(R.id.transItem_online).performClick();
        assertEquals(owner, chatPeer(board));
    }

    @Test
    public void cargoTabListsPostsNeedingAVehicle() {
        app.login("13800000022");
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        // The second tab shows the cargo group, which holds the product list read below.
        board.findViewById(R.id.trans_tab2).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.trans_product_group).getVisibility());
        View row = AppRun.row(AppRun.rows(board.findViewById(R.id.trans_product_rv), 1), 0);
        // The start place prints as region, two spaces, then address, matching the format the mine
        // cargo list uses.
        assertTrue(AppRun.texts(row).containsAll(List.of("正在找车中...", "李老板", "浙江省_杭州市_萧山区  苗圃", "桂花树20棵")));
        row.findViewById(R.id.hzzcItem_online).performClick();
        assertEquals(owner, chatPeer(board));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // Clears the user saved by the login in setUp, so the board is built as logged out even
        // though the posts exist.
        UserInfoManager.clearUserInfo();
        TransportationActivity board = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        // The buttons and toasts are matched by index, so the two arrays must keep the same order
        // and length.
        int[] buttons = {R.id.trans_create, R.id.trans_mine, R.id.trans_create2, R.id.trans_mine2};
        String[] toasts = {"请登录后再发布的车辆信息", "请登录后查看发布的车辆信息", "请登录后再发布的需要用车的信息", "请登录后查看发布的用车信息"};
        for (int i = 0; i < buttons.length; i++) {
            board.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The lists still load with two vehicles and one cargo post while logged out; only the
        // contact click is refused.
        AppRun.row(AppRun.rows(board.findViewById(R.id.trans_car_rv), 2), 0).findViewById(R.id.transItem_online).performClick();
        assertEquals("请登录后再联系", ShadowToast.getTextOfLatestToast());
        AppRun.row(AppRun.rows(board.findViewById(R.id.trans_product_rv), 1), 0).findViewById(R.id.hzzcItem_online).performClick();
        assertEquals("请先登录App后再联系沟通", ShadowToast.getTextOfLatestToast());
        // The cargo contact click starts LoginActivity as well as showing its toast.
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }
}
