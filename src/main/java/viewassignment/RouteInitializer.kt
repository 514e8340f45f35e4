package viewassignment

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.branelor.app.submit_assignment.ViewAssignmentFragment

/** The assignment screen's navigation controller, made when first asked for ([kind] 1). */
class RouteInitializer(private val fragment: ViewAssignmentFragment, @Suppress("unused") private val kind: Int) : () -> NavController {
    override fun invoke(): NavController = fragment.findNavController()
}
