package assignmentbinding

import android.view.View
import android.widget.EditText
import androidx.databinding.r_2
import app.transfer.util.MultiTypeDelegate
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel

/** Binding of the submit-assignment form: the comment box and the view model whose draft it edits. */
abstract class SubmitAssignmentBinding(root: View, @JvmField val textInput: EditText) : r_2(0, root, null) {
    @JvmField
    var viewModel: SubmitAssignmentViewModel? = null
}

/**
 * Writes the view model's draft comment into the box; the box's edits go back into the draft
 * through MultiTypeDelegate kind 6.
 */
class SubmitAssignmentBindingImpl(root: View, textInput: EditText) : SubmitAssignmentBinding(root, textInput) {
    init {
        com.bumptech.glide.c_2.U0(textInput, MultiTypeDelegate(6, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        viewModel?.let { com.bumptech.glide.c_2.T0(textInput, it.draftLive.value) }
    }
}
