package com.branelor.classwork.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

/** Where the classwork list navigates. */
object ClassworkListFragmentDirections {
    /** Opens item [assignmentId] of class [classId]: as an assignment ([type] 0) or an assessment (1). */
    fun toViewAssignmentFragment(assignmentId: String, type: Int, classId: String, title: String): NavDirections =
        ToViewAssignmentFragment(assignmentId, type, classId, title)

    data class ToViewAssignmentFragment(
        val assignmentId: String,
        val type: Int,
        val classId: String,
        val title: String,
    ) : NavDirections {
        /** An assessment goes to the assessment screens, anything else to the assignment screen. */
        override val actionId: Int get() = if (type == 1) R.id.toAssessmentFragment else R.id.toViewAssignmentFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("assignmentId", assignmentId)
                putInt("type", type)
                putString("classId", classId)
                putString("title", title)
            }
    }
}
