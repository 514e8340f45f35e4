/*
 * Implements the time-zone row binding. The setters store the item or view model, mark a dirty bit
 * and request a rebind. g() takes and clears the bits under the lock, then writes the views, and a
 * tap on the root asks the view model to select the row's zone. Construction marks a full rebind
 * first.
 */
package com.branelor.arviola.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.settings.models.TimeZoneUiModel;
import com.branelor.arviola.R;
import com.branelor.media.settings.ui.TimezoneListViewModel;

public final class TimezoneListItemBindingImpl extends TimezoneListItemBinding implements View.OnClickListener {
    /**
     * The indexes 1 and 2 given here are the positions from which the private constructor reads
     * the two TextViews.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** Bit 1: the item changed; bit 2: the view model changed; bit 4: a full rebind. */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.timezone_name, 1);
        sViewsWithIds.put(R.id.timezone_offset, 2);
    }

    public TimezoneListItemBindingImpl(View view) {
        this(view, r_2.z(view, 3, null, sViewsWithIds));
    }

    private TimezoneListItemBindingImpl(View view, Object[] objArr) {
        super(null, view, (TextView) objArr[1], (TextView) objArr[2]);
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones flags with bit 4, so the first g() both fills the texts
        // and installs the click listener.
        s();
    }

    @Override
    public void setItem(TimeZoneUiModel item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        G();
    }

    @Override
    public void setViewModel(TimezoneListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        G();
    }

    /** A tap on the row makes its zone the user's. */
    @Override
    public void onClick(View view) {
        if (mViewModel != null && mItem != null) {
            mViewModel.selectTimeZone(mItem.getName());
        }
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override
    public final void g() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Mask 5 is bits 1 and 4. After setItem alone, flags is 1, so only the texts change. Bit 2
        // alone changes no view, since onClick reads mViewModel at tap time.
        if ((flags & 5) != 0 && mItem != null) {
            timezoneName.setText(mItem.getName());
            timezoneOffset.setText(mItem.getOffset());
        }
        if ((flags & 4) != 0) {
            getRoot().setOnClickListener(this);
        }
    }

    @Override
    public final boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void s() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        G();
    }
}
