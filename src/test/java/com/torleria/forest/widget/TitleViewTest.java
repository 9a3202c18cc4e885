/*
 * Checks under Robolectric that tapping the title bar's back button on a fully set-up FontActivity
 * leaves that screen finishing.
 */
package com.torleria.forest.widget;

import static org.junit.Assert.assertTrue;

import com.torleria.forest.R;
import com.torleria.forest.view.profile.FontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar: with no back listener of its screen, back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    @Test
    public void backClosesTheScreen() {
        FontActivity setting = Robolectric.buildActivity(FontActivity.class).setup().get();
        setting.findViewById(R.id.titleView_back).performClick();
        // The click handler runs synchronously inside performClick, so the finishing flag is
        // already set when it is checked.
        assertTrue(setting.isFinishing());
    }
}
