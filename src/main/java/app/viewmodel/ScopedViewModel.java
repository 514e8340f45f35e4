/*
 * ViewModel that owns a SparseList of items. When onCleared runs and size reports zero, it nulls
 * the first count slots of the backing array and resets count and dirty.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.SparseList;
import util.MathUtil;

public final class ScopedViewModel extends ViewModel {
    public static final ResourceProvider PROVIDER = new ResourceProvider(0);
    public final SparseList items = new SparseList();

    @Override
    public final void onCleared() {
        SparseList bag = this.items;
        if (bag.size() > 0) {
            MathUtil.checkValue(bag.valueAt(0));
            throw null;
        }
        // Drop all stored values and reset the list
        int count = bag.count;
        Object[] values = bag.values;
        // Nulling each slot releases the references the list held while the array itself is kept.
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        bag.count = 0;
        bag.dirty = false;
    }
}
