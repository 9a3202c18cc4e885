/*
 * Checks each of the six text size options on FontActivity. For each one, the size shown in the
 * font screen's preview bubble must equal the textSize theme attribute of a SettingActivity built
 * afterwards. The setting is saved with the title menu button inside each loop pass, before the
 * next screen is built, so every pass tests only its own option.
 */
package com.torleria.forest.base;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.torleria.forest.R;
import com.torleria.forest.view.profile.FontActivity;
import com.torleria.forest.view.profile.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text size setting: saved on the font screen, applied as the theme of every screen after the restart. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void appliedTextSizeIsThePreviewedOne() {
        int[] options = {R.id.font_textSize_0, R.id.font_textSize_1, R.id.font_textSize_2,
                R.id.font_textSize_3, R.id.font_textSize_4, R.id.font_textSize_5};
        for (int option : options) {
            FontActivity font = Robolectric.buildActivity(FontActivity.class).setup().get();
            font.findViewById(option).performClick();
            // Read after the option click, so the preview has already been resized. getTextSize
            // returns pixels, as getDimension does below, so the two compare directly within 0.01.
            float preview = ((TextView) font.findViewById(R.id.font_group2).findViewById(R.id.chat_content)).getTextSize();
            font.findViewById(R.id.titleView_menuText).performClick();

            SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // Reads the attribute as resolved through the new screen's theme. If the theme sets no
            // textSize, getDimension(0, 0) yields 0 and the check fails.
            TypedArray size = next.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textSize});
            assertEquals(preview, size.getDimension(0, 0), 0.01);
        }
    }
}
