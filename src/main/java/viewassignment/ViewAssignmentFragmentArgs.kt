package viewassignment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the assignment screen, as the classwork list puts them: the item's id,
 * whether it is an assignment (0) or an assessment (1), its class and its title.
 */
data class ViewAssignmentFragmentArgs(
    val assignmentId: String,
    val type: Int = 0,
    val classId: String = "",
    val title: String = "",
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAssignmentFragmentArgs {
            val assignmentId = bundle.getString("assignmentId")
                ?: throw IllegalArgumentException("Required argument \"assignmentId\" is missing and does not have an android:defaultValue")
            return ViewAssignmentFragmentArgs(
                assignmentId, bundle.getInt("type"), bundle.getString("classId").orEmpty(), bundle.getString("title").orEmpty()
            )
        }
    }
}
