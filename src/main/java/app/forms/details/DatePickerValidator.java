package app.forms.details;

import yo.l_2;

/**
 * Holds an int and a callback, both fixed at construction.
 */
public final class DatePickerValidator implements com.google.android.material.datepicker.r_2 {

    public final int value;
    public final l_2 callback;

    public DatePickerValidator(int value, l_2 callback) {
        this.value = value;
        this.callback = callback;
    }
}
