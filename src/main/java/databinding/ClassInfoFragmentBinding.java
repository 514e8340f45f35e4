/*
 * Holds the class information screen's ten views, taken from an array the caller fills; the root
 * goes separately to the base constructor together with a count of zero.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;

/** The binding of the class information screen (class_info_fragment). */
public abstract class ClassInfoFragmentBinding extends r_2 {
    public final Button btnRetry;
    public final LinearLayout content;
    public final LinearLayout errorGroup;
    public final ProgressBar progressBar;
    public final TextView tvDescription;
    public final TextView tvError;
    public final TextView tvName;
    public final TextView tvRoom;
    public final TextView tvSchedule;
    public final TextView tvTeachers;

    public ClassInfoFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        // Index 0 is skipped and the fields read indexes 1 to 10 in this order, so the array needs
        // at least 11 entries with the right view type at each, or a cast throws.
        this.btnRetry = (Button) views[1];
        this.content = (LinearLayout) views[2];
        this.errorGroup = (LinearLayout) views[3];
        this.progressBar = (ProgressBar) views[4];
        this.tvDescription = (TextView) views[5];
        this.tvError = (TextView) views[6];
        this.tvName = (TextView) views[7];
        this.tvRoom = (TextView) views[8];
        this.tvSchedule = (TextView) views[9];
        this.tvTeachers = (TextView) views[10];
    }
}
