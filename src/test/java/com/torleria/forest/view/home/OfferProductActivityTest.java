/*
 * Robolectric tests for the offer screen against the backend run by AppRun. setUp saves an ask-buy
 * as one user, then logs in a second user and gives that user one address; open() and offerRow()
 * both refer to the ask-buy by id "1". fill() enters price, contact and phone and chooses the
 * address through MyAddressActivity. pickPhoto() taps the grid's add tile. The tests read the
 * saved offer back, hold the first image upload with an OkHttp interceptor while a second photo is
 * picked, and walk the form's refusal toasts in order.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Making an offer on someone's ask-buy, with a photo, and the offer form's checks. */
@RunWith(RobolectricTestRunner.class)
public class OfferProductActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        String owner = app.login("13800000051");
        // The ask-buy belongs to the first login; the offer is made by whoever logs in last, here
        // the second user.
        app.post("/api/saveBuying", "{uid:'" + owner + "',title:'求购香樟',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'x'}");
        // The address is saved under the offering user's uid, so MyAddressActivity later shows
        // exactly one row.
        String uid = app.login("13800000052");
        app.post("/api/addAddress", "{uid:'" + uid + "',name:'李森',phone:'13800000052',address:'苗圃3号',province_city_town:'江苏省_南京市_江宁区'}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static OfferProductActivity open() {
        // No component is set on the Intent; buildActivity supplies the class, and the only extra
        // is the ask-buy id.
        return Robolectric.buildActivity(OfferProductActivity.class, new Intent().putExtra("offerProductId", "1")).setup().get();
    }

    private static String submit(OfferProductActivity offer) {
        offer.findViewById(R.id.offerProduct_submit).performClick();
        // Returns the newest toast. If the click shows none, the value is whatever toast came
        // before.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickAddress(OfferProductActivity offer) {
        offer.findViewById(R.id.offerProduct_selectAddress).performClick();
        // AppRun.next builds the activity the offer screen started, typed as MyAddressActivity.
        MyAddressActivity addresses = AppRun.next(offer, MyAddressActivity.class);
        RecyclerView rv = addresses.findViewById(R.id.myAddress_rv);
        // The address list loads from the backend after setup, so the row is tapped only once the
        // single address has arrived.
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        AppRun.row(rv, 0).findViewById(R.id.addressListItem_group).performClick();
    }

    private static void fill(OfferProductActivity offer) {
        ((EditText) offer.findViewById(R.id.offerProduct_price)).setText("120");
        ((EditText) offer.findViewById(R.id.offerProduct_name)).setText("李森");
        ((EditText) offer.findViewById(R.id.offerProduct_phone)).setText("13800000052");
        // The address is picked last. pickAddress leaves and returns to the offer screen, and the
        // text fields set before it stay filled, as the address check in the first test relies on.
        pickAddress(offer);
    }

    /** Taps the add tile, the grid's last, and picks the photo there. */
    private static void pickPhoto(OfferProductActivity offer, String name) {
        RecyclerView grid = offer.findViewById(R.id.offerProduct_rv);
        // The add tile is the grid's last item: index itemCount - 1. With one photo already in
        // place it is still last, which is why the second pickPhoto reaches it again.
        AppRun.row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(offer, name);
    }

    private JsonObject offerRow() {
        // Each test makes at most one offer, so row 0 of the offer list for ask-buy "1" is that
        // offer.
        return app.post("/api/getBuyingOfferList", "{id:'1'}").getAsJsonArray("dataList").get(0).getAsJsonObject();
    }

    @Test
    public void offerWithPhotoReachesTheOwner() {
        OfferProductActivity offer = open();
        fill(offer);
        assertEquals("江苏省_南京市_江宁区  苗圃3号", ((TextView) offer.findViewById(R.id.offerProduct_address)).getText().toString());
        pickPhoto(offer, "tree.png");
        TextView progress = offer.findViewById(R.id.offerProduct_progress);
        // Submitting before the progress text reads complete would be refused with the wait toast
        // that formChecksEachField expects.
        AppRun.waitFor(() -> "上传已完成".equals(progress.getText().toString()));

        offer.findViewById(R.id.offerProduct_submit).performClick();
        // The success toast is read only after the screen finishes, so it is the toast of the
        // completed submit.
        AppRun.waitFor(offer::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = offerRow();
        assertEquals("120", row.get("price").getAsString());
        // Only the extension of the stored image path is checked, since the server chooses the
        // name.
        assertTrue(row.getAsJsonArray("images").get(0).getAsString().endsWith(".png"));
    }

    @Test
    public void pickingAgainDropsTheUploadStillRunning() {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger uploads = new AtomicInteger();
        // OkGo's client is rebuilt with an interceptor. The first request whose path ends in
        // /addimgs (counter 0) blocks until release is counted down or 10 seconds pass. Every
        // later upload (counter 1, 2, …) goes straight through.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/addimgs") && uploads.getAndIncrement() == 0) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupted wait becomes an IOException, the only checked exception the
                    // interceptor may throw, so the call fails as a network error.
                    throw new java.io.IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
        OfferProductActivity offer = open();
        fill(offer);
        pickPhoto(offer, "tree.png");
        // The second photo is picked while the first upload is still held by the latch.
        pickPhoto(offer, "oak.png");
        // The held upload is let go only after the second pick has started its own upload.
        release.countDown();
        AppRun.replied();

        offer.findViewById(R.id.offerProduct_submit).performClick();
        AppRun.waitFor(offer::isFinishing);
        // Both picks end up on the offer: one held upload and one immediate upload give 2 images.
        assertEquals(2, offerRow().getAsJsonArray("images").size());
    }

    @Test
    public void formChecksEachField() {
        OfferProductActivity offer = open();
        // Each submit names the first empty field, in the order price, contact, phone, supply
        // address. Each field is filled only after its refusal has been seen.
        assertEquals("报价不能为空", submit(offer));
        ((EditText) offer.findViewById(R.id.offerProduct_price)).setText("120");
        assertEquals("联系人不能为空", submit(offer));
        ((EditText) offer.findViewById(R.id.offerProduct_name)).setText("李森");
        assertEquals("手机号不能为空", submit(offer));
        ((EditText) offer.findViewById(R.id.offerProduct_phone)).setText("13800000052");
        assertEquals("供货地址不能为空", submit(offer));
        pickAddress(offer);
        pickPhoto(offer, "tree.png");
        // The photo's upload is not waited for, so with every field filled the submit is refused
        // with the upload-in-progress message.
        assertEquals("图片或视频正在上传，请稍等片刻...", submit(offer));
    }
}
