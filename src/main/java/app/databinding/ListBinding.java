/*
 * Gives typed access to the RecyclerView of the ward selection sheet. The static inflate inflates
 * bottom_sheet_select_ward into the parent and builds a ListBindingImpl from it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends r_2 {
    public static final int NO_ID = 0;
    public final RecyclerView list;

    public ListBinding(Object obj, View root, RecyclerView list) {
        super(0, root, obj);
        this.list = list;
    }

    /** Inflates the ward sheet (bottom_sheet_select_ward). */
    public static ListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passes the view returned by inflate on as the root of the new binding.
        return new ListBindingImpl(inflater.inflate(com.branelor.arviola.R.layout.bottom_sheet_select_ward, parent, attachToParent));
    }
}
