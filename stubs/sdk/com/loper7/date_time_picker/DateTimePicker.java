// Stand-in for DateTimePicker (com.loper7.date_time_picker), which no registry serves: one NumberPicker
// per shown field (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second), kept within min..max.
package com.loper7.date_time_picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private int[] displayType = {0, 1, 2, 3, 4, 5};
    private long minMillisecond;
    private long maxMillisecond;
    private boolean showLabel = true;
    private int themeColor = Color.BLACK;
    private int textSize = 15;
    private Function1<Long, Unit> listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar bound = Calendar.getInstance();
        bound.add(Calendar.YEAR, -100);
        minMillisecond = bound.getTimeInMillis();
        bound.add(Calendar.YEAR, 200);
        maxMillisecond = bound.getTimeInMillis();
        build();
    }

    public void setDisplayType(int[] types) {
        displayType = types;
        build();
    }

    public void setDefaultMillisecond(long millisecond) {
        calendar.setTimeInMillis(millisecond);
        refresh();
    }

    public void setMinMillisecond(long millisecond) {
        minMillisecond = millisecond;
        refresh();
    }

    public void setMaxMillisecond(long millisecond) {
        maxMillisecond = millisecond;
        refresh();
    }

    public void showLabel(boolean show) {
        showLabel = show;
        build();
    }

    public void setThemeColor(int color) {
        themeColor = color;
        refresh();
    }

    /** In sp. */
    public void setTextSize(int sp) {
        textSize = sp;
        refresh();
    }

    /** Called with the picked time in epoch milliseconds after each change by the user. */
    public void setOnDateTimeChangedListener(Function1<Long, Unit> listener) {
        this.listener = listener;
    }

    private void build() {
        removeAllViews();
        Arrays.fill(pickers, null);
        for (int type : displayType) {
            NumberPicker picker = new NumberPicker(getContext());
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> onPicked(type, newValue));
            pickers[type] = picker;
            addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (showLabel) {
                TextView label = new TextView(getContext());
                label.setText(LABELS[type]);
                addView(label);
            }
        }
        refresh();
    }

    private void onPicked(int type, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (type < 2) calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(FIELDS[type], type == 1 ? value - 1 : value);
        if (type < 2) calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
        if (listener != null) listener.invoke(calendar.getTimeInMillis());
    }

    /** Clamps the time to min..max and shows it. */
    private void refresh() {
        calendar.setTimeInMillis(Math.max(minMillisecond, Math.min(maxMillisecond, calendar.getTimeInMillis())));
        Calendar bound = Calendar.getInstance();
        bound.setTimeInMillis(minMillisecond);
        int minYear = bound.get(Calendar.YEAR);
        bound.setTimeInMillis(maxMillisecond);
        int maxYear = bound.get(Calendar.YEAR);
        // Only the year wheel follows min and max here: month, day and time wheels always show
        // their full range, and a pick beyond the bounds is pulled back by the clamp at the top of
        // this method, where the library narrows those wheels in the boundary years.
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        for (int type = 0; type < FIELDS.length; type++) {
            NumberPicker picker = pickers[type];
            if (picker == null) continue;
            picker.setMaxValue(max[type]);
            picker.setMinValue(min[type]);
            int value = calendar.get(FIELDS[type]);
            picker.setValue(type == 1 ? value + 1 : value);
            picker.setTextColor(themeColor);
            picker.setTextSize(px);
        }
    }
}
