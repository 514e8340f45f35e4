package viewassignment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.arviola.R

/**
 * Goes from the submit screen to the submission history, carrying the [submission] just turned
 * in and the assignment's [dueDate] under the keys that `SubmissionHistoryFragmentArgs` reads.
 */
data class SubmissionNavDirection(val submission: SubmissionUI, val dueDate: String) : NavDirections {
    override val actionId: Int
        get() = R.id.submissionHistoryFragment

    override val arguments: Bundle
        get() = bundleOf("submission" to submission, "dueDate" to dueDate)
}
