/*
 * Robolectric tests for LiveActivity. setUp certifies a host and creates a room through the
 * backend. room() opens the activity with the room id, the host as memberId and a roomType of
 * "createLive" or "watchLive"; the logged-in user is the one in the room. The tests cover the host
 * closing the live and the room's status, viewer counts driven through the activity's event
 * handler, chat and flower gifts against a balance of 100, the server's checks on the gift amount,
 * and the host's products listed in the shop bag and watch dialogs, including a second page.
 */
package com.torleria.forest.view.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room as the create screen (host) and the room list (viewer) open it. The
 * stream itself runs in the Zego stand-in, which shows no picture here.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private AppRun app;
    private String host;
    private String roomId;

    @Before
    public void setUp() {
        app = new AppRun();
        host = app.certify("13800000401");
        // The room id is taken from the addRoom reply and passed to every room() call.
        roomId = app.post("/api/addRoom", "{uid:'" + host + "',image:'/files/seed/cover.png'}").get("roomId").getAsString();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private LiveActivity room(String roomType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("roomId", roomId).putExtra("memberId", host).putExtra("roomType", roomType);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        TextView nickname = live.findViewById(R.id.live_nickname);
        // The room details arrive after setup, so a non-empty nickname marks the screen as loaded.
        AppRun.waitFor(() -> nickname.getText().length() > 0);
        return live;
    }

    private View giftDialog(String amount) {
        LiveActivity live = room("watchLive");
        live.findViewById(R.id.live_gift).performClick();
        View gift = AppRun.dialog(live, "LiveRoomGiftFragment");
        EditText flowers = gift.findViewById(R.id.liveRoomGift_flowerEt);
        AppRun.waitFor(() -> flowers.getText().length() > 0);
        // A null amount keeps the value the dialog filled in; "" empties the field.
        if (amount != null) flowers.setText(amount);
        gift.findViewById(R.id.liveRoomGift_submit).performClick();
        return gift;
    }

    @Test
    public void hostSeesRoomAndStopsLive() {
        LiveActivity live = room("createLive");
        // The host is not counted as a viewer, so a new room shows 0.
        assertEquals("0人观看", ((TextView) live.findViewById(R.id.live_looks)).getText().toString());
        live.findViewById(R.id.live_close).performClick();
        AppRun.dialog(live, "StopLiveFragment").findViewById(R.id.stopLive_submit).performClick();
        AppRun.waitFor(live::isFinishing);
        // The closing toast sums up the session: 0 viewers and 0 flowers here.
        assertEquals("直播已结束，观看0人，收到0朵鲜花", ShadowToast.getTextOfLatestToast());
        // After stopping, the room's row in the room list reports status "0".
        assertEquals("0", app.post("/api/roomList", "{nowPage:1}").getAsJsonArray("dataList").get(0)
                .getAsJsonObject().get("status").getAsString());
    }

    /**
     * The Zego stand-in has no other users in a room, so the test reports a room user update to
     * the activity's event handler as the engine would.
     */
    @Test
    public void hostSeesViewersComeAndGo() {
        String viewer = app.login("13800000405");
        // The viewer logs in only to obtain a uid; logging back in as the host makes the room open
        // as the host's session.
        app.login("13800000401");
        LiveActivity live = room("createLive");
        TextView looks = live.findViewById(R.id.live_looks);
        ArrayList<ZegoUser> users = new ArrayList<>(List.of(new ZegoUser(viewer, "13800000405")));
        String viewerInRoom = "{uid:'" + viewer + "',roomId:'" + roomId + "'}";

        // The backend is updated before each event is reported, and the test then waits for the
        // shown count to follow: 1 after ADD, 0 after kickout and DELETE.
        app.post("/api/roomInfo", viewerInRoom);
        // ZegoEventHandler is an inner class, so it is created through the live instance and acts
        // on that activity.
        live.new ZegoEventHandler().onRoomUserUpdate(roomId, ZegoUpdateType.ADD, users);
        AppRun.waitFor(() -> "1人观看".contentEquals(looks.getText()));
        app.post("/api/kickout", viewerInRoom);
        live.new ZegoEventHandler().onRoomUserUpdate(roomId, ZegoUpdateType.DELETE, users);
        AppRun.waitFor(() -> "0人观看".contentEquals(looks.getText()));
    }

    @Test
    public void viewerChatsAndSendsFlowers() {
        String viewer = app.login("13800000402");
        LiveActivity live = room("watchLive");
        // A logged-in viewer opening the room counts as its one viewer.
        assertEquals("1人观看", ((TextView) live.findViewById(R.id.live_looks)).getText().toString());
        ((EditText) live.findViewById(R.id.live_message_et)).setText("你好");
        live.findViewById(R.id.live_message_send).performClick();
        RecyclerView messages = live.findViewById(R.id.live_message_rv);
        // The sent message is in the list right away, before any server round trip is awaited.
        assertEquals(1, messages.getAdapter().getItemCount());

        live.findViewById(R.id.live_gift).performClick();
        View gift = AppRun.dialog(live, "LiveRoomGiftFragment");
        TextView balance = gift.findViewById(R.id.liveRoomGift_flowerNumber);
        // A new user's balance shows 100 once loaded, and the amount field is prefilled with one
        // flower.
        AppRun.waitFor(() -> "100朵".contentEquals(balance.getText()));
        assertEquals("1朵鲜花", ((TextView) gift.findViewById(R.id.liveRoomGift_flowerEt)).getText().toString());
        gift.findViewById(R.id.liveRoomGift_submit).performClick();
        TextView gifts = live.findViewById(R.id.live_gifts);
        AppRun.waitFor(() -> "1朵鲜花".contentEquals(gifts.getText()));
        AppRun.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // The gift shows on the room and adds a second chat message, and the server balance
        // becomes 100 - 1 = 99.
        assertEquals("99", app.post("/api/getGiftList", "{uid:'" + viewer + "'}").get("number").getAsString());
    }

    @Test
    public void flowerAmountIsCheckedByServer() {
        app.login("13800000403");
        giftDialog("");
        // Both refusals come back from the server, so each toast is polled for instead of read at
        // once.
        AppRun.waitFor(() -> "请输入鲜花数量".equals(ShadowToast.getTextOfLatestToast()));
        giftDialog("1000");
        // 1000 flowers exceeds the balance of 100, giving the insufficient-balance toast.
        AppRun.waitFor(() -> "鲜花余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    private RecyclerView hostProductsIn(int openId, String tag, int listId) {
        // One product fills the first page with a single row.
        return hostProductsIn(openId, tag, listId, 1);
    }

    /** Lists the host's products in a room's list; waits for the first page (of ten). */
    private RecyclerView hostProductsIn(int openId, String tag, int listId, int products) {
        for (int i = 0; i < products; i++) {
            app.post("/api/saveProduct", "{uid:'" + host + "',title:'红枫',icon:'/files/seed/p.png',images:'/files/seed/p.png',"
                    + "skuList:[{title:'一米',price:'20',stock:'5'}],province_city_town:'浙江省_杭州市_萧山区',lon:'120.2',lat:'30.2',type:2}");
        }
        // The products are saved as the host, then a separate viewer logs in, so the room opens in
        // watch mode as that viewer.
        app.login("13800000404");
        LiveActivity live = room("watchLive");
        live.findViewById(openId).performClick();
        RecyclerView list = AppRun.dialog(live, tag).findViewById(listId);
        // The first page holds at most ten rows: 1 product gives 1 row, 11 products give 10 rows.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == Math.min(products, 10));
        return list;
    }

    @Test
    public void shopBagListsHostProductsToBuy() {
        RecyclerView bag = hostProductsIn(R.id.live_shopBag, "LiveShopBagDialogFragment", R.id.liveShopBag_rv);
        // The row shows the title, the price formatted to two decimals from "20", and the buy
        // button's text.
        assertEquals("[红枫, ￥20.00, 立即购买]", AppRun.texts(AppRun.row(bag, 0)).toString());
    }

    @Test
    public void shopBagKeepsItsRowsWhenTheNextPageComes() {
        RecyclerView bag = hostProductsIn(R.id.live_shopBag, "LiveShopBagDialogFragment", R.id.liveShopBag_rv, 11);
        ((SmartRefreshLayout) bag.getParent()).autoLoadMore();
        AppRun.waitFor(() -> bag.getAdapter().getItemCount() == 11);
    }

    @Test
    public void watchListFillsFromRoom() {
        // Tapping the viewer count opens the watch dialog; the test passes once that list shows
        // the one product.
        hostProductsIn(R.id.live_looks, "LiveRoomWatchFragment", R.id.liveRoomWatch_rv);
    }
}
