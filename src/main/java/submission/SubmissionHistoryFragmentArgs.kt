package submission

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.branelor.app.submit_assignment.SubmissionUI

/** Arguments of the submission history screen: the [submission] whose versions it lists, and the assignment's [dueDate]. */
data class SubmissionHistoryFragmentArgs(val submission: SubmissionUI, val dueDate: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("submission", submission)
        putString("dueDate", dueDate)
    }

    companion object {
        /** Both arguments are required; a missing one fails as generated arguments do. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmissionHistoryFragmentArgs {
            bundle.classLoader = SubmissionUI::class.java.classLoader
            val submission = BundleCompat.getParcelable(bundle, "submission", SubmissionUI::class.java)
                ?: throw IllegalArgumentException("Required argument \"submission\" is missing")
            val dueDate = bundle.getString("dueDate")
                ?: throw IllegalArgumentException("Required argument \"dueDate\" is missing")
            return SubmissionHistoryFragmentArgs(submission, dueDate)
        }
    }
}
