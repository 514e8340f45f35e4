/*
 * Concrete binding for an assessment grade row. It takes the row's views from an eleven-slot array
 * and clears their tags, then on each g() pass copies text, visibility and images from the current
 * AssessmentGradeItem into them. Work is gated by dirtyFlags, a bitmask guarded by this object's
 * lock: s() marks the binding dirty, o() reports pending work, and g() takes and clears the flags
 * before it binds.
 */
package assessments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import assessmentitems.AssessmentGradeItem;
import assessmentitems.GradeInfo;
import assessmentitems.LabelInfo;
import bindings.StateFlowFactory;

public final class AssessmentGradeBindingImpl extends AssessmentGradeBinding {
    public final ConstraintLayout root;
    public final MaterialTextView titleView;
    public final MaterialTextView statusView;
    /**
     * Starts with every bit set, so a pass that runs before s() still sees nonzero low bits.
     */
    public long dirtyFlags = -1L;

    public AssessmentGradeBindingImpl(View view) {
        // The private constructor reads slots 0 through 10 of the returned array, so it must hold
        // at least eleven entries.
        this(view, r_2.z(view, 11, null, null));
    }

    private AssessmentGradeBindingImpl(View view, Object[] bindings) {
        // Slot order differs from field order: chip 1, icon 8, titleLabel 7, subtitleLabel 6,
        // pointsLabel 9, statusLabel 4, commentLabel 3, dateLabel 5; root is 0, titleView 10 and
        // statusView 2.
        super(null, view,
                (Chip) bindings[1], (AppCompatImageView) bindings[8], (MaterialTextView) bindings[7],
                (MaterialTextView) bindings[6], (MaterialTextView) bindings[9], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[5]);
        this.chip.setTag(null);
        this.icon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (MaterialTextView) bindings[10];
        this.titleView.setTag(null);
        this.statusView = (MaterialTextView) bindings[2];
        this.statusView.setTag(null);
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.pointsLabel.setTag(null);
        this.statusLabel.setTag(null);
        this.commentLabel.setTag(null);
        this.dateLabel.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        // Marks the binding dirty at once, so the first g() pass fills every view.
        s();
    }

    @Override
    public final void g() {
        long previousFlags;
        // Because the read and the clear happen under the lock, a flag set by another thread after
        // the swap is kept for the next pass.
        synchronized (this) {
            previousFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        AssessmentGradeItem item = this.item;
        // Only bits 0 and 1 matter: -1 or 2 gives a nonzero mask and a full rebind, while 0 skips
        // every view update.
        long maskFlags = previousFlags & 3L;

        boolean subtitleVisible = false;
        boolean iconVisible = false;
        String pointsText = null;
        String imageUrl = null;
        String gradeText = null;
        String dateText = null;
        String commentText = null;
        boolean hasComment = false;
        GradeInfo gradeInfo = null;
        String subtitleText = null;

        if (maskFlags != 0L) {
            if (item != null) {
                dateText = item.date;
                commentText = item.comment;
                gradeInfo = item.gradeInfo;
                LabelInfo labelInfo = item.labelInfo;
                gradeText = item.grade;
                subtitleText = item.subtitle;

                if (labelInfo != null) {
                    pointsText = labelInfo.text;
                    imageUrl = labelInfo.iconUrl;
                }
            }
            // A null string counts as non-empty, so a null item or field leaves its view visible.
            // Only an empty string hides it; for example, comment "" makes hasComment false.
            boolean commentEmpty = commentText != null ? commentText.isEmpty() : false;
            boolean gradeEmpty = gradeText != null ? gradeText.isEmpty() : false;
            boolean subtitleEmpty = subtitleText != null ? subtitleText.isEmpty() : false;

            hasComment = !commentEmpty;
            subtitleVisible = !subtitleEmpty;
            // Icon visibility follows the grade text, not the label's icon URL, and the same flag
            // also governs titleView and pointsLabel.
            iconVisible = !gradeEmpty;
        }

        if (maskFlags != 0L) {
            StateFlowFactory.bindChip(this.chip, gradeInfo);
            l3_2.r(this.icon, iconVisible);
            l3_2.t(this.icon, imageUrl, pointsText, null, null, null);
            StateFlowFactory.bindRoot(this.root, gradeInfo);
            l3_2.r(this.titleView, iconVisible);
            com.bumptech.glide.c_2.T0(this.titleView, gradeText);
            StateFlowFactory.bindStatus(this.statusView, item);
            // Text goes to views whose names do not match it: titleLabel shows the subtitle,
            // statusLabel the comment and commentLabel the date.
            l3_2.r(this.titleLabel, subtitleVisible);
            com.bumptech.glide.c_2.T0(this.titleLabel, subtitleText);
            l3_2.r(this.subtitleLabel, subtitleVisible);
            StateFlowFactory.bindSubtitle(this.subtitleLabel, gradeInfo);
            l3_2.r(this.pointsLabel, iconVisible);
            com.bumptech.glide.c_2.T0(this.pointsLabel, pointsText);
            l3_2.r(this.statusLabel, hasComment);
            com.bumptech.glide.c_2.T0(this.statusLabel, commentText);
            com.bumptech.glide.c_2.T0(this.commentLabel, dateText);
            StateFlowFactory.bindDateLabel(this.dateLabel, subtitleVisible);

            // Content descriptions are copied from the same strings, but only when r_2.O is at
            // least 4.
            if (r_2.O >= 4) {
                this.icon.setContentDescription(pointsText);
                this.titleView.setContentDescription(gradeText);
                this.titleLabel.setContentDescription(subtitleText);
                this.pointsLabel.setContentDescription(pointsText);
                this.statusLabel.setContentDescription(commentText);
                this.commentLabel.setContentDescription(dateText);
            }
        }
    }

    @Override
    public final boolean o() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void s() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        G();
    }

    @Override
    public final boolean E(int index, int phase, Object value) {
        return false;
    }
}
