/*
 * Checks the artisan form end to end and field by field. FIELDS lists the form's inputs in the
 * order the form validates them. fill writes one of them, ticking the radio button for the type
 * slot instead of typing. Both tests walk FIELDS by index, so its order must match both the values
 * array and the toasts array. The end-to-end test starts from the market's second tab, so the form
 * opens for artisans and the new post lands in that tab's list.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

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

/** Publishing an artisan post from the labour market's artisan tab, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddArtisanActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.login("13800000151");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Order matters: formChecksEachFieldInTurn fills FIELDS[i] right after it sees toast i, so
     * entry i must be the field that toast i complains about.
     */
    private static final int[] FIELDS = {R.id.addArtisan_name, R.id.addArtisan_phone, R.id.addArtisan_type2, R.id.addArtisan_number, R.id.addArtisan_content};

    private static void fill(AddArtisanActivity form, int i, String value) {
        // The type slot is a RadioButton and takes no text, so the value passed for it is ignored;
        // the published test passes the empty string.
        if (FIELDS[i] == R.id.addArtisan_type2) ((RadioButton) form.findViewById(FIELDS[i])).setChecked(true);
        else ((EditText) form.findViewById(FIELDS[i])).setText(value);
    }

    @Test
    public void publishedPostShowsInTheArtisanTab() {
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_tab2).performClick();
        market.findViewById(R.id.labour_create).performClick();
        AddArtisanActivity form = AppRun.next(market, AddArtisanActivity.class);
        String[] values = {"钱师傅", "13900000151", "", "3", "嫁接技工"};
        for (int i = 0; i < FIELDS.length; i++) fill(form, i, values[i]);
        // The location is not in FIELDS. It is set through its own button and AppRun.place, after
        // fill has handled the five other inputs.
        form.findViewById(R.id.addArtisan_location).performClick();
        AppRun.place(form);
        form.findViewById(R.id.addArtisan_Submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The post must show as row 0 of the artisan tab's one-row list. Because addArtisan_type2
        // was ticked, the count appears as "3人(个人)", unlike the "(团队)" suffix of the posts seeded
        // by LabourActivityTest.
        assertTrue(AppRun.texts(AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab2_rv), 1), 0)).containsAll(
                List.of("嫁接技工", "3人(个人)", "钱师傅", "正在找工中...")));
    }

    @Test
    public void formChecksEachFieldInTurn() {
        AddArtisanActivity form = Robolectric.buildActivity(AddArtisanActivity.class).setup().get();
        String[] toasts = {"请填写联系人", "请填写联系电话", "请选择技工种类", "请填写需要的总人数", "请填写需要的具体用工种类", "请选择用工的位置"};
        // There are six toasts for five FIELDS. Once all five are filled, the sixth submit fails
        // only on the missing location, and the guard i < FIELDS.length skips filling on that
        // round.
        for (int i = 0; i < toasts.length; i++) {
            form.findViewById(R.id.addArtisan_Submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < FIELDS.length) fill(form, i, "1");
        }
    }
}
