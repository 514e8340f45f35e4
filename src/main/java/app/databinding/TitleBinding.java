/*
 * Wraps one class list row, exposing its title TextView. The static inflate inflates item_class
 * and builds a TitleBindingImpl from the returned view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

public abstract class TitleBinding extends r_2 {
    public static final int NO_ID = 0;
    public final TextView title;

    public TitleBinding(Object obj, View root, TextView title) {
        super(0, root, obj);
        this.title = title;
    }

    /** Inflates a class row (item_class). */
    public static TitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The view that inflate returns becomes the root of the new binding.
        return new TitleBindingImpl(inflater.inflate(com.branelor.arviola.R.layout.item_class, parent, attachToParent));
    }
}
