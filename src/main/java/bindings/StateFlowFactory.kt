package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import assessmentitems.AssessmentGradeItem
import assessmentitems.GradeInfo
import com.branelor.arviola.R
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView

/** The binding adapters of a graded answer's row (assessments.AssessmentGradeBindingImpl). */
object StateFlowFactory {

    /** The chip names the outcome: full marks, some marks or none. */
    @JvmStatic
    fun bindChip(chip: Chip, grade: GradeInfo?) {
        chip.setText(outcome(grade, R.string.assessment_correct, R.string.assessment_partly_correct, R.string.assessment_incorrect))
    }

    /** The row's background tells the outcome apart at a glance. */
    @JvmStatic
    fun bindRoot(root: ConstraintLayout, grade: GradeInfo?) {
        root.setBackgroundColor(ContextCompat.getColor(root.context,
            outcome(grade, R.color.assessment_correct, R.color.assessment_partly_correct, R.color.assessment_incorrect)))
    }

    /** The heading of the student's answer, shown when there is one. */
    @JvmStatic
    fun bindStatus(view: MaterialTextView, item: AssessmentGradeItem?) {
        view.setText(R.string.assessment_your_answer)
        view.visibility = if (item?.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** "points of max points". */
    @JvmStatic
    fun bindSubtitle(view: MaterialTextView, grade: GradeInfo?) {
        view.text = grade?.let { view.context.getString(R.string.assessment_points_of, it.points, it.maxPoints) }
    }

    /** The heading of the teacher's comment. */
    @JvmStatic
    fun bindDateLabel(view: MaterialTextView, visible: Boolean) {
        view.setText(R.string.assessment_teacher_comment)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun outcome(grade: GradeInfo?, full: Int, some: Int, none: Int) = when {
        grade == null || grade.points <= 0 -> none
        grade.isFull -> full
        else -> some
    }
}
