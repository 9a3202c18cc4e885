package com.torleria.forest.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box for a money amount: digits with at most one point and two decimals, e.g. "12.50".
 */
public class PriceEditText extends AppCompatEditText {

    public PriceEditText(Context context) {
        this(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new PriceFilter()});
    }

    /** 输入的价格 */
    public String getStringPrice() {
        return getText() == null ? "" : getText().toString();
    }

    /** Rejects any edit whose result is not a price with at most two decimals. */
    private static class PriceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // The whole text after the edit is checked, so pastes and edits in the middle are
            // covered too.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // The pattern accepts "", "0", "12.", ".5" and "12.50", and rejects "012" and "1.234".
            // Returning "" drops the edit; null keeps it.
            return result.matches("(0|[1-9]\\d*)?(\\.\\d{0,2})?") ? null : "";
        }
    }
}
