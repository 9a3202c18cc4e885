/*
 * Tests the machinery board against two seeded machines from one owner, of type '1' and type '3'.
 * The main test logs in a second user, narrows the list first by search text and then by the type
 * picker, and checks that online contact opens a chat with the owner. The other test clears the
 * user and checks the toasts for publishing, viewing one's own items and contacting. It then swaps
 * OkGo's client for one that always fails, to bring up the network error toast.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.lzy.okgo.OkGo;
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

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

/** The machinery board: type filter, search, contact, and its logged-out and offline answers. */
@RunWith(RobolectricTestRunner.class)
public class MachineryActivityTest {
    private AppRun app;
    private String owner;

    @Before
    public void setUp() {
        app = new AppRun();
        owner = app.login("13800000071");
        // The first machine carries model and weight, while the second leaves them empty. So only
        // the first row is expected to show "SY215" and "21吨".
        app.post("/api/saveGcjx", "{uid:'" + owner + "',type:'1',type_name:'三一挖掘机',xh:'SY215',dun:'21',name:'赵师傅',phone:'13900000071',"
                + "province_city_town:'浙江省_杭州市_萧山区',address:'机械市场',lat:'30.16',lon:'120.26',images:'',video:''}");
        app.post("/api/saveGcjx", "{uid:'" + owner + "',type:'3',type_name:'解放货车',xh:'',dun:'',name:'赵师傅',phone:'13900000071',"
                + "province_city_town:'浙江省_杭州市_萧山区',address:'机械市场',lat:'30.16',lon:'120.26',images:'',video:''}");
    }

    @After
    public void tearDown() {
        app.stop();
    }


    @Test
    public void machineryIsSearchedFilteredByTypeAndContacted() {
        app.login("13800000072");
        MachineryActivity board = Robolectric.buildActivity(MachineryActivity.class).setup().get();
        AppRun.rows(board.findViewById(R.id.machinery_rv), 2);
        EditText search = board.findViewById(R.id.machinery_search);
        search.setText("解放");
        board.findViewById(R.id.machinery_search_btn).performClick();
        assertTrue(AppRun.texts(AppRun.row(AppRun.rows(board.findViewById(R.id.machinery_rv), 1), 0)).containsAll(List.of("货车", "解放货车", "联系车主咨询", "车辆空闲中...")));

        // The search text is cleared first, and the type chosen next must then leave exactly the
        // one excavator row.
        search.setText("");
        board.findViewById(R.id.machinery_carType_group).performClick();
        // The type picker is a dialog fragment tagged "CarTypeFragment". Its first option sets the
        // board's type label checked below.
        AppRun.dialog(board, "CarTypeFragment").findViewById(R.id.carType1).performClick();
        assertEquals("挖掘机", ((TextView) board.findViewById(R.id.machinery_carType)).getText().toString());
        View row = AppRun.row(AppRun.rows(board.findViewById(R.id.machinery_rv), 1), 0);
        assertTrue(AppRun.texts(row).containsAll(List.of("挖掘机", "三一挖掘机", "SY215", "21吨")));
        row.findViewById(R.id.machineryItem_online).performClick();
        Intent chat = shadowOf(board).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void loggedOutOrOfflineUserIsTold() {
        UserInfoManager.clearUserInfo();
        MachineryActivity board = Robolectric.buildActivity(MachineryActivity.class).setup().get();
        board.findViewById(R.id.machinery_create).performClick();
        assertEquals("请登录后再发布", ShadowToast.getTextOfLatestToast());
        board.findViewById(R.id.machinery_mine).performClick();
        assertEquals("请登录后再查看", ShadowToast.getTextOfLatestToast());
        // Rows still load for a cleared user, and waiting for both seeded rows provides a contact
        // button to tap.
        AppRun.row(AppRun.rows(board.findViewById(R.id.machinery_rv), 2), 0).findViewById(R.id.machineryItem_online).performClick();
        assertEquals("请先登录App后再联系沟通", ShadowToast.getTextOfLatestToast());
        // After the contact toast, the next started activity must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // The interceptor throws on every call, so the search request below fails and the board
        // must answer with its network error toast.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        board.findViewById(R.id.machinery_search_btn).performClick();
        AppRun.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
