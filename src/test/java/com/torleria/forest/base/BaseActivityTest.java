package com.torleria.forest.base;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;
import android.util.TypedValue;

import com.torleria.forest.R;
import com.torleria.forest.view.profile.FontActivity;
import com.torleria.forest.view.profile.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text size setting (J23): saved on the font screen, applied as the theme of every screen after the restart. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void savedTextSizeThemesTheNextScreens() {
        FontActivity font = Robolectric.buildActivity(FontActivity.class).setup().get();
        font.findViewById(R.id.font_textSize_4).performClick();
        font.findViewById(R.id.titleView_menuText).performClick();

        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TypedArray size = next.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textSize});
        float sp18 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, next.getResources().getDisplayMetrics());
        assertEquals(sp18, size.getDimension(0, 0), 0.01);
    }
}
