package app.assignments.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

/**
 * Opens the graded screen of the assignment [assignmentId] (the class side's graded view, which
 * reads it as "assignmentId"); an assignments list opens it for a graded submission.
 */
data class GradedAssignmentArgs(val assignmentId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.gradedAssessmentFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("assignmentId", assignmentId) }
}
