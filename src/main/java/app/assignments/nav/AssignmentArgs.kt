package app.assignments.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.arviola.R

/** Opens the Google Classroom preview of [assignment], which it reads as "assignment". */
data class AssignmentArgs(val assignment: AssignmentUI) : NavDirections {
    override val actionId: Int
        get() = R.id.action_open_google_classroom_preview

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("assignment", assignment) }
}
