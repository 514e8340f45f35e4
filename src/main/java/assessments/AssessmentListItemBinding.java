/*
 * Abstract view binding for an assessment list row. It holds final references to a chip, an image
 * view and six text views, plus an AssessmentListItem data field for subclasses to bind.
 */
package assessments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.r_2;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import assessmentitems.AssessmentListItem;

public abstract class AssessmentListItemBinding extends r_2 {
    public static final int NO_ID = 0;
    public final Chip chip;
    public final AppCompatImageView icon;
    public final MaterialTextView gradeLabel;
    public final MaterialTextView dueLabel;
    public final MaterialTextView scoreLabel;
    public final MaterialTextView weightLabel;
    public final MaterialTextView commentLabel;
    public final MaterialTextView dateLabel;
    public AssessmentListItem data;

    public AssessmentListItemBinding(Object object, View view, Chip chip, AppCompatImageView icon, MaterialTextView gradeLabel,
                                     MaterialTextView dueLabel, MaterialTextView scoreLabel, MaterialTextView weightLabel,
                                     MaterialTextView commentLabel, MaterialTextView dateLabel) {
        // Views are taken in the order chip, icon, grade, due, score, weight, comment, date. All
        // six labels share one type, so a swapped argument still compiles and would put text in
        // the wrong view.
        super(0, view, object);
        this.chip = chip;
        this.icon = icon;
        this.gradeLabel = gradeLabel;
        this.dueLabel = dueLabel;
        this.scoreLabel = scoreLabel;
        this.weightLabel = weightLabel;
        this.commentLabel = commentLabel;
        this.dateLabel = dateLabel;
    }
}
