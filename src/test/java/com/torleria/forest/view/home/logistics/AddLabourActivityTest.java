/*
 * Covers the labour post form. One test publishes from LabourActivity's default tab and finds the
 * post in that tab's list. The other test submits the form again and again and expects one
 * validation toast per missing field. FIELDS holds the text inputs in the form's checking order,
 * so the loop can fill field i right after it sees toast i. The location is set apart from FIELDS,
 * through its button and AppRun.place.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a labour post from the labour market, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddLabourActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.login("13800000121");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static final int[] FIELDS = {R.id.addLabour_name, R.id.addLabour_phone, R.id.addLabour_number, R.id.addLabour_content};

    @Test
    public void publishedPostShowsInTheMarket() {
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_create).performClick();
        AddLabourActivity form = AppRun.next(market, AddLabourActivity.class);
        String[] values = {"周工头", "13900000121", "5", "苗木种植工"};
        for (int i = 0; i < FIELDS.length; i++) ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        form.findViewById(R.id.addLabour_location).performClick();
        AppRun.place(form);
        ((EditText) form.findViewById(R.id.addLabour_addressDetail)).setText("市心路1号 苗木物流园东门");
        form.findViewById(R.id.addLabourSubmit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The row shows the picked place and the typed detail address joined by two spaces, so the
        // last expected string must match that spacing exactly.
        assertTrue(AppRun.texts(AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 1), 0)).containsAll(
                List.of("苗木种植工", "5人", "周工头", "浙江省_杭州市_萧山区  市心路1号 苗木物流园东门")));
    }

    @Test
    public void formChecksEachFieldInTurn() {
        AddLabourActivity form = Robolectric.buildActivity(AddLabourActivity.class).setup().get();
        String[] toasts = {"请填写联系人", "请填写联系电话", "请填写需要的总人数", "请填写需要的具体用工种类", "请选择用工的位置"};
        // There are five toasts against four FIELDS. The fifth submit is stopped only by the
        // missing location, and i < FIELDS.length keeps the loop from indexing past the array.
        for (int i = 0; i < toasts.length; i++) {
            form.findViewById(R.id.addLabourSubmit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < FIELDS.length) ((EditText) form.findViewById(FIELDS[i])).setText("1");
        }
    }
}
