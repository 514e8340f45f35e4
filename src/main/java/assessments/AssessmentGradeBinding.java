/*
 * Abstract view binding for an assessment grade row. It holds final references to a chip, an image
 * view and six text views, plus a mutable AssessmentGradeItem that the concrete subclass reads
 * when it rebinds.
 */
package assessments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.r_2;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import assessmentitems.AssessmentGradeItem;

public abstract class AssessmentGradeBinding extends r_2 {
    public static final int NO_ID = 0;
    public final Chip chip;
    public final AppCompatImageView icon;
    public final MaterialTextView titleLabel;
    public final MaterialTextView subtitleLabel;
    public final MaterialTextView pointsLabel;
    public final MaterialTextView statusLabel;
    public final MaterialTextView commentLabel;
    public final MaterialTextView dateLabel;
    /**
     * Assigning item does nothing by itself here; AssessmentGradeBindingImpl reads it only during
     * g(), and only when its low dirty bits are set.
     */
    public AssessmentGradeItem item;

    public AssessmentGradeBinding(Object object, View view, Chip chip, AppCompatImageView icon, MaterialTextView titleLabel,
                                  MaterialTextView subtitleLabel, MaterialTextView pointsLabel, MaterialTextView statusLabel,
                                  MaterialTextView commentLabel, MaterialTextView dateLabel) {
        // The subclass supplies every view from slots of a view array; this constructor only
        // stores them.
        super(0, view, object);
        this.chip = chip;
        this.icon = icon;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.pointsLabel = pointsLabel;
        this.statusLabel = statusLabel;
        this.commentLabel = commentLabel;
        this.dateLabel = dateLabel;
    }
}
