/*
 * Submits feedback text with one uploaded picture, then checks the guards in order: login first,
 * then non-empty text.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;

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

/** Feedback: text with an uploaded picture is submitted; its checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void feedbackWithPictureIsSubmitted() {
        app.login("13900000031");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("希望多些品种");
        // The counter shows the characters typed over 360, and the text entered has 6 characters.
        assertEquals("6/360", ((TextView) feedback.findViewById(R.id.feedback_content_size)).getText().toString());
        RecyclerView images = feedback.findViewById(R.id.feedback_images_rv);
        // Tapping the first image row's icon opens the picker, which AppRun.pick answers with
        // a.png.
        AppRun.row(images, 0).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(feedback, "a.png");
        TextView progress = feedback.findViewById(R.id.feedback_images_progress);
        // Submission follows only after the upload finishes, signalled by this progress text.
        AppRun.waitFor(() -> "上传已完成".equals(progress.getText().toString()));
        // After the upload the image list holds two rows.
        assertEquals(2, images.getAdapter().getItemCount());
        feedback.findViewById(R.id.feedback_submit).performClick();
        AppRun.waitFor(feedback::isFinishing);
        // Success closes the screen with this toast.
        assertEquals("意见或建议提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitNeedsLoginAndText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Login is checked before the content, so an empty form submitted while logged out gets
        // the login toast.
        assertEquals("请您先登录后再提交反馈", ShadowToast.getTextOfLatestToast());
        app.login("13900000032");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("反馈的建议或意见内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
