package app.forms.details;

import yo.l_2;

/**
 * Holds an int and a callback, both fixed at construction. As a date picker's positive button
 * listener, it hands the picked date (ms, UTC midnight) to the callback.
 */
public final class DatePickerValidator implements com.google.android.material.datepicker.r_2 {

    public final int value;
    public final l_2 callback;

    public DatePickerValidator(int value, l_2 callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        callback.invoke(selection);
    }
}
