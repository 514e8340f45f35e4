package viewassignment

import android.view.View
import com.branelor.app.submit_assignment.ViewAssignmentFragment

/** The assignment screen's buttons; [kind] 0, the turn-in button, asks the user to confirm first. */
class ViewAssignmentClickListener(private val fragment: ViewAssignmentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.viewModel.requestConfirmation()
        }
    }
}
