/*
 * Opens the date picker dialog from the end time field on CreateAskBuyActivity and checks the
 * field text, in yyyy-MM-dd form, after each submit. The first submit is made without changes and
 * must give today's date. The second moves the year one ahead and must give today's date a year
 * later. picker() taps the field and returns the dialog view, and day() formats a Calendar the way
 * the form is expected to.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.loper7.date_time_picker.DateTimePicker;
import com.torleria.forest.R;
import com.torleria.forest.AppRun;
import com.torleria.forest.view.home.CreateAskBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Picking the ask-buy deadline on the create-ask-buy form. */
@RunWith(RobolectricTestRunner.class)
public class DataPickerDialogTest {

    private static View picker(CreateAskBuyActivity form) {
        form.findViewById(R.id.createAskBuyDetail_endTime).performClick();
        return AppRun.dialog(form, "DataPickerDialog");
    }

    private static String day(Calendar c) {
        // The pattern gives zero-padded month and day, so single-digit months and days still
        // compare equal to the form's text.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void pickedDayIsShownOnTheForm() {
        CreateAskBuyActivity form = Robolectric.buildActivity(CreateAskBuyActivity.class).setup().get();
        TextView endTime = form.findViewById(R.id.createAskBuyDetail_endTime);
        View dialog = picker(form);
        dialog.findViewById(R.id.dataPicker_submit).performClick();
        // Waiting until the fragment has gone ensures that the next picker() call cannot find the
        // old dialog under the same tag.
        AppRun.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("DataPickerDialog") == null);
        assertEquals(day(Calendar.getInstance()), endTime.getText().toString());

        dialog = picker(form);
        // Child 0 of the DateTimePicker is taken as the year wheel, which relies on the order of
        // its children.
        NumberPicker year = (NumberPicker) ((DateTimePicker) dialog.findViewById(R.id.dataPicker_view)).getChildAt(0);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        // The listener is called directly, with the old and new values as a user scroll would pass
        // them. Setting the value alone would not notify the picker.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), next.get(Calendar.YEAR));
        dialog.findViewById(R.id.dataPicker_submit).performClick();
        // The text is waited for, because the field may update after the submit click returns.
        AppRun.waitFor(() -> endTime.getText().toString().equals(day(next)));
    }
}
