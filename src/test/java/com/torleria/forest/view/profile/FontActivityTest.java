/*
 * Chooses a text size on the font screen, checks the preview and saves it through the title bar
 * menu. Saving restarts the app at the splash screen and kills the process. The second test shows
 * that a reopened screen marks the saved size as checked, and saving again without a change keeps
 * it. Both tests read the saved size back from SettingManager.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torleria.forest.R;
import com.torleria.forest.SplashActivity;
import com.torleria.forest.common.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Font size: a size is previewed, saved, and the app restarts to apply it. */
@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    /**
     * Saving is done through the title bar's menu text; the method returns the same screen so
     * calls can chain.
     */
    private static FontActivity save(FontActivity font) {
        font.findViewById(R.id.font_titleView).findViewById(R.id.titleView_menuText).performClick();
        return font;
    }

    @Test
    public void chosenSizeIsSavedAndAppRestarts() {
        FontActivity font = Robolectric.buildActivity(FontActivity.class).setup().get();
        // Size 3 sets the preview to 17sp, and the comparison converts 17sp to pixels with the
        // screen's display metrics.
        font.findViewById(R.id.font_textSize_3).performClick();
        TextView preview = font.findViewById(R.id.font_group2).findViewById(R.id.chat_content);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, font.getResources().getDisplayMetrics()), preview.getTextSize(), 0.01);
        save(font);
        assertEquals(3, SettingManager.getSettingFont());
        assertEquals(SplashActivity.class.getName(), shadowOf(font).getNextStartedActivity().getComponent().getClassName());
        // Applying the size restarts the app: SplashActivity starts and the current process is
        // killed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void savingWithoutChoosingKeepsTheSize() {
        FontActivity font = Robolectric.buildActivity(FontActivity.class).setup().get();
        font.findViewById(R.id.font_textSize_4).performClick();
        save(font);
        // A fresh screen shows the saved size 4 as checked.
        FontActivity again = Robolectric.buildActivity(FontActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.font_textSize_4)).isChecked());
        save(again);
        assertEquals(4, SettingManager.getSettingFont());
    }
}
