package viewassignment

import android.view.View
import app.assignments.nav.AssignmentArgs
import app.common.base.DocumentUtils
import attachments.Attachment
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.arviola.R
import events.Event

/**
 * The assignment screen's observers of its view model, one per [kind]: 1 the turn-in confirmation,
 * 2 the selected attachment, 3 busy, 4 unsaved changes, 5 the assignment, 6 and 7 the upload's
 * progress, 8 the attachments to turn in. A value of another type than its kind's fails the cast.
 */
class ViewAssignmentObserver(private val fragment: ViewAssignmentFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        val viewModel = fragment.viewModel
        when (kind) {
            // Once confirmed, the uploaded attachments are marked used and the draft with them turned in.
            1 -> if ((value as Event<*>).getContentIfNotHandled() == true) {
                DocumentUtils.showConfirmDialog(fragment.requireContext(), R.string.turn_in_title, R.string.turn_in_message) {
                    viewModel.sendAttachments()
                    viewModel.submitAssignment(
                        SubmissionUI(content = viewModel.draftLive.value.orEmpty(), attachments = viewModel.attachments.value.orEmpty())
                    )
                }
            }
            2 -> (value as Int).takeIf { it >= 0 }?.let { binding.recyclerView.scrollToPosition(it) }
            // Something new to turn in enables the button, unless a turn-in is running.
            3 -> binding.actionButton.isEnabled = !(value as Boolean) && viewModel.dirty.value == true
            4 -> binding.actionButton.isEnabled = value as Boolean && viewModel.busy.value != true
            5 -> {
                val assignment = value as AssignmentUI
                // An assignment set in Google Classroom is shown in its own preview.
                if (assignment.source == GOOGLE_CLASSROOM) {
                    viewModel.navigate(AssignmentArgs(assignment))
                    return
                }
                binding.toolbar.title = assignment.title
                binding.tvDueDate.text = fragment.getString(R.string.due_date_at, assignment.dueDate, assignment.dueTime)
                binding.tvInstructions.text = assignment.instructions
                binding.attachmentsList.setAttachments(assignment.attachments)
                binding.messageThread.setTeacherHint(assignment.teacher.fullName)
            }
            6 -> binding.progressBar.progress = value as Int
            7 -> binding.progressBar.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            // Changed attachments to turn in, like an edited comment, are rechecked for something new to turn in.
            else -> {
                fragment.adapter.submitList(@Suppress("UNCHECKED_CAST") (value as List<Attachment>))
                viewModel.updateDirty()
            }
        }
    }

    companion object {
        const val GOOGLE_CLASSROOM = "google_classroom"
    }
}
