/*
 * Abstract binding of a time-zone row: it keeps the name and offset views, plus the item and view
 * model that subclasses store in setItem and setViewModel.
 */
package com.branelor.arviola.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.settings.models.TimeZoneUiModel;
import com.branelor.media.settings.ui.TimezoneListViewModel;

/** Binding of timezone_list_item: a zone's name and offset; a tap picks the zone. */
public abstract class TimezoneListItemBinding extends r_2 {
    public final TextView timezoneName;
    public final TextView timezoneOffset;
    /**
     * Protected so the implementation can read them on a tap and on each rebind.
     */
    protected TimeZoneUiModel mItem;
    protected TimezoneListViewModel mViewModel;

    protected TimezoneListItemBinding(Object obj, View view, TextView name, TextView offset) {
        super(0, view, obj);
        this.timezoneName = name;
        this.timezoneOffset = offset;
    }

    public abstract void setItem(TimeZoneUiModel item);

    public abstract void setViewModel(TimezoneListViewModel viewModel);
}
