/*
 * Opens ReportActivity with the two extras the video share dialog passes: a report type and the
 * reported item's id, with a user logged in. Submitting before a reason is chosen must only raise
 * a toast. The test then picks the second of five reasons, types a note and picks one image. It
 * waits for the upload to report success, then expects the screen to finish with a success toast.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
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

/** Reporting a video (M7), opened as the video share dialog opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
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
    public void reportNeedsAReasonAndSendsWithAnImage() {
        app.login("13800000001");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("reportType", "2").putExtra("reportId", "1")).setup().get();
        RecyclerView reasons = report.findViewById(R.id.report_rv);
        // Five reason rows must be laid out before one can be clicked.
        AppRun.waitFor(() -> reasons.getChildCount() == 5);
        report.findViewById(R.id.report_submit).performClick();
        // With no reason chosen, submit only toasts and the screen stays open for the steps below.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        reasons.getChildAt(1).findViewById(R.id.report_item_text).performClick();
        ((EditText) report.findViewById(R.id.report_et)).setText("视频内容虚假");
        RecyclerView images = report.findViewById(R.id.report_image_rv);
        // The image grid starts with a single cell; tapping it and AppRun.pick supply the local
        // file.
        AppRun.waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.homePageItem_icon).performClick();
        AppRun.pick(report, "a.png");
        TextView progress = report.findViewById(R.id.report_image_progress);
        AppRun.waitFor(() -> "上传成功".contentEquals(progress.getText()));
        // Submit follows the upload's success text, so the report is sent with the image already
        // uploaded.
        report.findViewById(R.id.report_submit).performClick();
        // Finishing is awaited because the screen closes only after the submit request returns.
        AppRun.waitFor(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
