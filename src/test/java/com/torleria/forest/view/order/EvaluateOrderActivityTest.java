/*
 * Reaches EvaluateOrderActivity from an order's detail through OrderActivityTest.order and
 * OrderDetailActivityTest.detail, using the evaluate button label. An empty submit must only
 * toast. With text and one uploaded photo, the screen finishes with a success toast, and the
 * backend's comment list for id '1' holds the text and exactly one image. A second test builds the
 * screen directly with an orderId extra, clears the login, and expects a login prompt and a
 * LoginActivity start.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Evaluating a received order (O6) from its detail: text and a photo become the product's comment. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateOrderActivityTest {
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
    public void evaluationNeedsTextAndSendsWithAPhoto() {
        OrderActivityTest.order(app, 4);
        // The label passed is the one the detail's second button must show, so the order set up
        // above has to offer evaluation.
        OrderDetailActivity detail = OrderDetailActivityTest.detail(app, "allOrder", "去评价");
        detail.findViewById(R.id.orderDetail_btn2).performClick();
        EvaluateOrderActivity evaluate = AppRun.next(detail, EvaluateOrderActivity.class);
        evaluate.findViewById(R.id.evaluateBtn).performClick();
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());

        ((EditText) evaluate.findViewById(R.id.evaluateEt)).setText("苗木很健壮");
        // The photo grid's first cell starts the pick that AppRun.pick answers with a local file.
        AppRun.row((RecyclerView) evaluate.findViewById(R.id.evaluateRv), 0).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(evaluate, "tree.png");
        // Submitting only after the upload completes puts the photo in the comment, which the
        // image count below checks.
        AppRun.waitFor(() -> "上传已完成".contentEquals(((TextView) evaluate.findViewById(R.id.evaluate_progress)).getText()));
        evaluate.findViewById(R.id.evaluateBtn).performClick();
        AppRun.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Comments are fetched by id '1', the first product record in this AppRun.
        JsonObject comment = app.post("/api/commentList", "{id:'1'}").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("苗木很健壮", comment.get("content").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
    }

    @Test
    public void loggedOutEvaluationAsksToLogIn() {
        EvaluateOrderActivity evaluate = org.robolectric.Robolectric.buildActivity(EvaluateOrderActivity.class,
                new Intent().putExtra("orderId", "20210001")).setup().get();
        // Login is cleared after the screen is built, so the refusal comes on submit rather than
        // at start.
        UserInfoManager.clearUserInfo();
        evaluate.findViewById(R.id.evaluateBtn).performClick();
        assertEquals("请登录后再评论", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
    }
}
