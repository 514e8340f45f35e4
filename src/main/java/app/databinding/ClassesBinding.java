/*
 * Exposes the four views of the class selection sheet: root ConstraintLayout, WaitProgress,
 * RecyclerView and title TextView. The static inflate inflates bottom_sheet_select_class into the
 * given parent and hands the resulting view to ClassesBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitProgress;

public abstract class ClassesBinding extends r_2 {
    public static final int NO_ID = 0;
    public final ConstraintLayout layout;
    public final WaitProgress progress;
    public final RecyclerView list;
    public final TextView title;

    public ClassesBinding(Object obj, View root, ConstraintLayout layout, WaitProgress progress, RecyclerView list, TextView title) {
        // The 3 passed up matches the three local field ids, 0 to 2, that ClassesBindingImpl.E
        // handles.
        super(3, root, obj);
        this.layout = layout;
        this.progress = progress;
        this.list = list;
        this.title = title;
    }

    /** Inflates the class sheet (bottom_sheet_select_class). */
    public static ClassesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The view that inflate returns is used as the root from which ClassesBindingImpl takes
        // its child views.
        return new ClassesBindingImpl(inflater.inflate(com.branelor.arviola.R.layout.bottom_sheet_select_class, parent, attachToParent));
    }
}
