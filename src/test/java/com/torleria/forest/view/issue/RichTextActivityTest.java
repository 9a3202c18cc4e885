/*
 * Checks the detail editor that the supply form opens from its detail button. Saving empty text is
 * refused; a picked picture is uploaded, and then saving finishes the editor. When the form opens
 * the editor again, it passes the saved HTML in the parseContent extra, and the test reads that to
 * see what was handed back.
 */
package com.torleria.forest.view.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing a product's detail with a picture, from the supply form's detail button. */
@RunWith(RobolectricTestRunner.class)
public class RichTextActivityTest {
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
    public void detailWithUploadedPictureGoesBackToForm() {
        app.login("13800000601");
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class).setup().get();
        supply.findViewById(R.id.supply_detail_btn).performClick();
        RichTextActivity rich = AppRun.next(supply, RichTextActivity.class);
        rich.findViewById(R.id.richText_submit).performClick();
        // With nothing entered, submit shows a toast and the editor stays open.
        assertEquals("输入的详情为空，不能保存", ShadowToast.getTextOfLatestToast());

        rich.findViewById(R.id.richText_select_image_btn).performClick();
        AppRun.pick(rich, "detail.jpg");
        TextView progress = rich.findViewById(R.id.richText_upload_progress);
        // The progress label reads as saved once the upload has ended, and only then is it safe to
        // submit.
        AppRun.waitFor(() -> "保存成功".contentEquals(progress.getText()));
        rich.findViewById(R.id.richText_submit).performClick();
        // A successful save finishes the editor straight away, with no wait.
        assertTrue(rich.isFinishing());

        // Opening the detail again is the only way the test can read the saved content, through
        // the extra on the new start.
        supply.findViewById(R.id.supply_detail_btn).performClick();
        String detail = shadowOf(supply).getNextStartedActivity().getStringExtra("parseContent");
        // The img tag points to an http address and not to the local file name, so the picture was
        // replaced by its uploaded address; detail is also the failure message, so a mismatch
        // prints the HTML.
        assertTrue(detail, detail.contains("<img src=\"http://") && !detail.contains("detail.jpg"));
    }
}
