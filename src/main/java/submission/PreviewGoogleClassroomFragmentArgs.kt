/*
 * Reads the preview screen's required assignment out of a navigation Bundle, and fails at once
 * when it is absent.
 */
package submission

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.app.submit_assignment.AssignmentUI

/** Navigation arguments of the Google Classroom preview: the assignment it shows. */
data class PreviewGoogleClassroomFragmentArgs(val assignment: AssignmentUI) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewGoogleClassroomFragmentArgs {
            // The class loader is set before reading, so that unparcelling AssignmentUI can find
            // its class.
            bundle.classLoader = AssignmentUI::class.java.classLoader
            @Suppress("DEPRECATION")
            val assignment = bundle.getParcelable<AssignmentUI>("assignment")
                ?: throw IllegalArgumentException("Required argument \"assignment\" is missing and does not have an android:defaultValue")
            return PreviewGoogleClassroomFragmentArgs(assignment)
        }
    }
}
