package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.arviola.R

/** Binding of assignment_attachments_fragment: the list of attachments to turn in, and the assignment's view model. */
class AssignmentAttachmentsFragmentBinding(val root: View) {
    val rvAttachments: RecyclerView = root.findViewById(R.id.rv_attachments)

    /** The assignment screen's view model, whose attachments the list shows. */
    var viewModel: SubmitAssignmentViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AssignmentAttachmentsFragmentBinding(inflater.inflate(R.layout.assignment_attachments_fragment, parent, attachToParent))
    }
}
