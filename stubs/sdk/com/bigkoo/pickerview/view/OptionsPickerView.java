// Stand-in for pickerview's com.bigkoo.pickerview.view.OptionsPickerView: a panel of up to three
// linked NumberPickers laid over the decor view; confirming reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<? extends T> options1;
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /** options2.get(i) belongs to options1.get(i); options3.get(i).get(j) to options2.get(i).get(j). */
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Every call builds a new panel whose wheels start at the first item; this stub has no
     * setSelectOptions to preselect items as the library does.
     */
    public void show() {
        ViewGroup parent = builder.decorView != null ? builder.decorView
                : ((Activity) builder.context).findViewById(android.R.id.content);
        FrameLayout root = new FrameLayout(builder.context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> parent.removeView(root));

        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = text("取消");
        TextView title = text(builder.title);
        TextView submit = text("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar);
        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(builder.context);
        // The wheels are platform NumberPickers, not the library's own wheel views, so they look
        // and scroll like NumberPicker.
        NumberPicker p1 = wheel(wheels);
        NumberPicker p2 = wheel(wheels);
        NumberPicker p3 = wheel(wheels);
        panel.addView(wheels);
        // The wheels are always linked here; the library can also show independent lists through
        // setNPicker, which this stub lacks.
        fill(p1, options1);
        Runnable fill3 = () -> fill(p3, options3 == null ? null : options3.get(p1.getValue()).get(p2.getValue()));
        Runnable fill2 = () -> {
            fill(p2, options2 == null ? null : options2.get(p1.getValue()));
            fill3.run();
        };
        fill2.run();
        p1.setOnValueChangedListener((p, o, n) -> fill2.run());
        p2.setOnValueChangedListener((p, o, n) -> fill3.run());

        cancel.setOnClickListener(v -> parent.removeView(root));
        submit.setOnClickListener(v -> {
            parent.removeView(root);
            builder.listener.onOptionsSelect(p1.getValue(), p2.getValue(), p3.getValue(), v);
        });
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView text(String content) {
        TextView view = new TextView(builder.context);
        view.setText(content);
        view.setGravity(Gravity.CENTER);
        int pad = (int) dp(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setTextColor(builder.textColorCenter);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                builder.context.getResources().getDisplayMetrics()));
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the items (hides the wheel when there are none), keeping the index where it still fits. */
    private static void fill(NumberPicker picker, List<?> items) {
        int count = items == null ? 0 : items.size();
        picker.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }
}
