/*
 * Drives the supply form through Robolectric against the AppRun backend, then checks both the
 * toasts the screen shows and the product the server stores. Each test builds a new AppRun in
 * setUp and stops it in tearDown. The helper fill applies one form step at a time, in the order
 * submit checks them, and MISSING lists the message expected before each step.
 * submitNamesTheFirstMissingField walks MISSING and fill together, while the publish test runs
 * every step and then submits. product reads a stored product back so the tests can assert on it.
 */
package com.torleria.forest.view.issue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.home.ProductDetailActivity;
import com.torleria.forest.view.home.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing and editing a supply product, and its SKUs. */
@RunWith(RobolectricTestRunner.class)
public class SupplyActivityTest {
    /** What submit says while the form lacks the field that step {@link #fill} then fills. */
    private static final String[] MISSING = {"请上传商品轮播图", "请填写供应的名称", "请选择商品分类", "请至少添加一种商品规格",
            "请点击选择供应商品的位置", "请点击设置是否包邮", "请点击设置运费"};
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // This runs even when a test fails, so a test that stops the server itself, such as
        // failedPictureUploadOffersReload, still reaches this call.
        app.stop();
    }

    /**
     * Opens the SKU bottom dialog by clicking the add-kind button and returns its view, found
     * through its fragment tag. The dialog is still open when this returns.
     */
    private static View skuDialog(SupplyActivity supply) {
        supply.findViewById(R.id.supply_addKind_btn).performClick();
        return AppRun.dialog(supply, "MoreKindBottomDialog");
    }

    /**
     * Adds one SKU row through the dialog, then waits until the fragment with that tag is gone, so
     * a following click or count sees the new row. If a field fails the dialog's checks, the
     * dialog stays open and the wait condition is never met.
     */
    private static void addSku(SupplyActivity supply, String name, String price, String stock) {
        View dialog = skuDialog(supply);
        ((EditText) dialog.findViewById(R.id.moreKind_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.moreKind_price)).setText(price);
        ((EditText) dialog.findViewById(R.id.moreKind_number)).setText(stock);
        dialog.findViewById(R.id.moreKind_submit).performClick();
        AppRun.waitFor(() -> supply.getSupportFragmentManager().findFragmentByTag("MoreKindBottomDialog") == null);
    }

    /**
     * Fills the one field that submit checks at position step of MISSING. Steps 0 to 5 have their
     * own cases, and every step above 5 falls to default, which types the freight amount. The
     * MISSING.length loops (7 steps) therefore cover steps 0 to 6 once each.
     */
    private static void fill(SupplyActivity supply, int step) {
        switch (step) {
            case 0: // picks three pictures and deletes the middle one again
                RecyclerView grid = supply.findViewById(R.id.supply_images_rv);
                AppRun.row(grid, 0).findViewById(R.id.homePageItem_icon).performClick();
                AppRun.pick(supply, "a.jpg", "b.jpg", "c.jpg");
                TextView progress = supply.findViewById(R.id.supply_images_progress);
                // The delete below must wait for the progress text to report completion, or the
                // grid may not yet hold the picked pictures.
                AppRun.waitFor(() -> "上传已完成".contentEquals(progress.getText()));
                // Three picks give three picture rows plus the add tile, four items in all.
                // Deleting row 1 (b) leaves the 3 that the next line asserts.
                AppRun.row(grid, 1).findViewById(R.id.homePageItem_delete).performClick();
                assertEquals(3, grid.getAdapter().getItemCount()); // a, c and the add tile
                break;
            case 1:
                ((EditText) supply.findViewById(R.id.supply_name_et)).setText("红枫");
                break;
            case 2:
                // Choosing the first type option is all the category check needs.
                supply.findViewById(R.id.supply_goodType1).performClick();
                break;
            case 3:
                addSku(supply, "一米", "20", "5");
                break;
            case 4:
                supply.findViewById(R.id.supply_addAddress_btn).performClick();
                // AppRun.place completes the location pick that the address button started. The
                // publish test later expects province_city_town to read 浙江省_杭州市_萧山区.
                AppRun.place(supply);
                break;
            case 5:
                // After this option, submit still asks for the freight amount, which the default
                // branch then types.
                supply.findViewById(R.id.supply_freight_btn2).performClick();
                break;
            default:
                ((EditText) supply.findViewById(R.id.supply_freight_et)).setText("8");
        }
    }

    /**
     * Takes the id of the first entry on page 1 of the user's product list and fetches that
     * product's full record. Each test here creates one product per user, so the first entry is
     * the one under test. An empty list makes get(0) throw, which fails the test.
     */
    private JsonObject product(String uid) {
        String id = app.post("/api/getMyProductList", "{uid:'" + uid + "',nowPage:1}").getAsJsonArray("dataList")
                .get(0).getAsJsonObject().get("id").getAsString();
        return app.post("/api/getProductById", "{uid:'" + uid + "',id:'" + id + "'}");
    }

    @Test
    public void certifiedUserPublishesFromShop() {
        String uid = app.certify("13800000501");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        shop.findViewById(R.id.shopCreate).performClick();
        SupplyActivity supply = AppRun.next(shop, SupplyActivity.class);
        // Running every fill step leaves nothing for submit to refuse.
        for (int step = 0; step < MISSING.length; step++) fill(supply, step);
        supply.findViewById(R.id.supportSubmit).performClick();
        // A successful submit finishes the form and starts the shop screen, and the next line
        // asserts that.
        AppRun.waitFor(supply::isFinishing);
        AppRun.next(supply, ShopActivity.class);

        JsonObject product = product(uid);
        assertEquals("红枫", product.get("title").getAsString());
        // The count is two, not three, because fill step 0 picked three pictures and deleted one.
        assertEquals(2, product.getAsJsonArray("images").size());
        // The price comes from the single SKU's 20, stored with two decimals.
        assertEquals("20.00", product.get("price").getAsString());
        assertEquals("8.00", product.get("sendmoney").getAsString());
        assertEquals("浙江省_杭州市_萧山区", product.get("province_city_town").getAsString());
    }

    @Test
    public void failedPictureUploadOffersReload() {
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        // Stopping the server before the pick makes the upload fail. That drives the progress text
        // to its failure message and shows the reload button.
        app.server.stop();
        AppRun.row(supply.findViewById(R.id.supply_images_rv), 0).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(supply, "a.jpg");
        TextView progress = supply.findViewById(R.id.supply_images_progress);
        AppRun.waitFor(() -> "上传失败，请稍后重试".contentEquals(progress.getText()));
        assertEquals(View.VISIBLE, supply.findViewById(R.id.supply_images_reload).getVisibility());
    }

    @Test
    public void submitNamesTheFirstMissingField() {
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        supply.findViewById(R.id.supportSubmit).performClick();
        // With nobody logged in, submit stops at the login check before it checks any field.
        assertEquals("请登录后再发布供应", ShadowToast.getTextOfLatestToast());
        app.login("13800000502");
        // Each pass submits, expects the message for the first field still missing, then fills
        // exactly that field. The order of MISSING must therefore match the order in which the
        // screen checks its fields.
        for (int step = 0; step < MISSING.length; step++) {
            supply.findViewById(R.id.supportSubmit).performClick();
            assertEquals(MISSING[step], ShadowToast.getTextOfLatestToast());
            fill(supply, step);
        }
    }

    @Test
    public void ownerEditsNameKeepingTheRest() {
        String uid = app.login("13800000503");
        // The saved product sets content and video, which the edit form leaves alone. The final
        // asserts check that both survive the edit.
        app.post("/api/saveProduct", "{uid:'" + uid + "',title:'红枫',icon:'/files/seed/p.png',images:'/files/seed/p.png|/files/seed/q.png',"
                + "skuList:[{title:'一米',price:'20',stock:'5'}],content:'<p>好苗</p>',video:'/files/seed/v.mp4',"
                + "province_city_town:'浙江省_杭州市_萧山区',address:'市心路1号',lon:'120.26',lat:'30.16',sendtype:2,sendmoney:'8',type:2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("productId", product(uid).get("id").getAsString());
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        View edit = detail.findViewById(R.id.productDetail_edit);
        // The detail screen shows the edit button asynchronously, so the click waits until the
        // button is visible.
        AppRun.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        SupplyActivity supply = AppRun.next(detail, SupplyActivity.class);
        ((EditText) supply.findViewById(R.id.supply_name_et)).setText("红枫王");
        // The category is picked again before submit. The other fields keep what the edit form
        // loaded from the stored product.
        supply.findViewById(R.id.supply_goodType1).performClick();
        supply.findViewById(R.id.supportSubmit).performClick();
        AppRun.waitFor(supply::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        JsonObject product = product(uid);
        assertEquals("红枫王", product.get("title").getAsString());
        assertEquals("<p>好苗</p>", product.get("content").getAsString());
        assertEquals("/files/seed/v.mp4", product.get("video").getAsString());
        assertEquals(2, product.getAsJsonArray("images").size());
    }

    @Test
    public void skuDialogChecksFieldsAndRowsCanBeDeleted() {
        app.login("13800000504");
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        View dialog = skuDialog(supply);
        // fields[i] is the message expected on the i-th submit, and ids[i] with values[i] is what
        // gets typed before the next submit. The stock field appears twice: it is first set to 0
        // to reach the zero-stock message, then to 5.
        String[] fields = {"规格名称不能为空", "价格不能为空", "库存数量不能为空", "库存数量不能0"};
        int[] ids = {R.id.moreKind_name, R.id.moreKind_price, R.id.moreKind_number, R.id.moreKind_number};
        String[] values = {"一米", "20", "0", "5"};
        for (int i = 0; i < fields.length; i++) {
            dialog.findViewById(R.id.moreKind_submit).performClick();
            assertEquals(fields[i], ShadowToast.getTextOfLatestToast());
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        // After the fourth value is typed every field passes, so this submit closes the dialog and
        // adds 一米.
        dialog.findViewById(R.id.moreKind_submit).performClick();
        AppRun.waitFor(() -> supply.getSupportFragmentManager().findFragmentByTag("MoreKindBottomDialog") == null);
        addSku(supply, "两米", "30", "3");
        RecyclerView skus = supply.findViewById(R.id.supply_kind_rv);
        // The rows are 一米 then 两米. Deleting row 0 leaves 两米 on top, which shows that the clicked
        // row is removed rather than the last one.
        assertEquals(2, skus.getAdapter().getItemCount());
        AppRun.row(skus, 0).findViewById(R.id.skuList_delete).performClick();
        assertEquals(1, skus.getAdapter().getItemCount());
        assertEquals("两米", ((TextView) AppRun.row(skus, 0).findViewById(R.id.skuList_title)).getText().toString());
    }
}
