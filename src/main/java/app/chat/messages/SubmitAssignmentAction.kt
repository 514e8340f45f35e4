/*
 * Navigation directions from the thread screen into the assignment submission graph, passing the
 * assignment id under the key "assignmentId".
 */
package app.chat.messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

class SubmitAssignmentAction(
    val assignmentId: String,
) : NavDirections {
    override val actionId get() = R.id.action_threadFragment_to_submit_assignment_nav_graph

    /**
     * A new Bundle is made on every access, so no caller shares or changes another's arguments.
     */
    override val arguments get() = Bundle().apply {
        putString("assignmentId", this@SubmitAssignmentAction.assignmentId)
    }

    override fun toString(): String {
        return "ActionThreadFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
    }

    /**
     * Equal exactly when the assignment ids match, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitAssignmentAction) return false

        if (assignmentId != other.assignmentId) return false

        return true
    }

    override fun hashCode(): Int {
        return assignmentId.hashCode()
    }
}
