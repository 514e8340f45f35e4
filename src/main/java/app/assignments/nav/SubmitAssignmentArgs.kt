/*
 * Describes navigation to the R.id.submitAssignment destination and carries the assignment id with
 * it; two instances are equal, and hash alike, exactly when their assignment ids match.
 */
package app.assignments.nav

import android.os.Bundle

import androidx.navigation.NavDirections

import com.branelor.arviola.R

class SubmitAssignmentArgs(val assignmentId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.submitAssignment

    /**
     * Builds a new Bundle on every read and stores the id under the "assignmentId" key.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("assignmentId", this.assignmentId)
            return result
        }

    override fun toString(): String = "SubmitAssignment(assignmentId=$assignmentId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitAssignmentArgs) return false

        if (assignmentId != other.assignmentId) return false

        return true
    }

    override fun hashCode(): Int = assignmentId.hashCode()
}
