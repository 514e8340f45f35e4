/*
 * Shows the graded answers in a RecyclerView through ListAdapter, which diffs each new list
 * against the old one off the main thread. Each holder wraps an AssessmentGradeBindingImpl
 * inflated from assessment_grade_item, and binding sets the row's item before calling s() and g().
 */
package assessmentitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import assessments.AssessmentGradeBindingImpl
import com.branelor.arviola.R

/** The graded-assessment screen's rows: one [AssessmentGradeItem] per graded answer. */
class GradedAssessmentAdapter : ListAdapter<AssessmentGradeItem, GradedAssessmentAdapter.Holder>(DIFF) {

    class Holder(val binding: AssessmentGradeBindingImpl) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        AssessmentGradeBindingImpl(LayoutInflater.from(parent.context).inflate(R.layout.assessment_grade_item, parent, false))
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.item = getItem(position)
        holder.binding.s()
        holder.binding.g()
    }

    private companion object {
        /** Rows are the same answer when they ask the same question. */
        val DIFF = object : DiffUtil.ItemCallback<AssessmentGradeItem>() {
            // A row keeps its identity while its question text stays the same. For example, a
            // grade going from "3" to "5" under one question updates that row in place.
            override fun areItemsTheSame(a: AssessmentGradeItem, b: AssessmentGradeItem) = a.subtitle == b.subtitle
            // gradeInfo and labelInfo are not compared, so a change only there does not rebind the
            // row.
            override fun areContentsTheSame(a: AssessmentGradeItem, b: AssessmentGradeItem) =
                a.grade == b.grade && a.comment == b.comment && a.date == b.date
        }
    }
}
