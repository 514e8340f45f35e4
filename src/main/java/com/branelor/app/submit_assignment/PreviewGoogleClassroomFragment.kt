/*
 * Previews an assignment passed in the navigation arguments. bindContent fills the toolbar title,
 * the due date line, the instructions and the attachment list, and hides each section whose
 * content is empty. Taps on the container, the instructions or the list all call
 * refreshAttachments, which collapses the expandable views. Toolbar navigation closes the
 * activity.
 */
package com.branelor.app.submit_assignment

import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import app.common.base.NavigationViewModel

import com.branelor.arviola.R

import databinding.PreviewGoogleClassroomFragmentBinding

import submission.PreviewGoogleClassroomFragmentArgs

class PreviewGoogleClassroomFragment :
    Hilt_PreviewGoogleClassroomFragment<PreviewGoogleClassroomFragmentBinding>() {
    /**
     * This is only handed to the base class through getViewModel, and this screen reads nothing
     * from it.
     */
    private val viewModel: SubmitAssignmentViewModel by viewModels()

    val navArgs: PreviewGoogleClassroomFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.preview_google_classroom_fragment
    }

    override fun bindContent() {
        binding.toolbar.setTitle(navArgs.assignment.title)
        binding.tvDueDate.text =
            getString(
                R.string.due_date_at,
                navArgs.assignment.dueDate,
                navArgs.assignment.dueTime
            )
        // The title and the body use the same emptiness check, so the instructions section shows
        // or hides as one.
        binding.tvInstructionsTitle.visibility =
            if (navArgs.assignment.instructions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvInstructions.visibility =
            if (navArgs.assignment.instructions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvAttachmentTitle.visibility =
            if (navArgs.assignment.attachments.isEmpty()) View.GONE else View.VISIBLE
        binding.attachmentsList.visibility =
            if (navArgs.assignment.attachments.isEmpty()) View.GONE else View.VISIBLE
        binding.attachmentsList.setAttachments(
            navArgs.assignment.attachments
        )
        binding.tvInstructions.setText(
            navArgs.assignment.instructions,
            TextView.BufferType.SPANNABLE
        )
        binding.container.setOnClickListener {
            refreshAttachments()
        }
        binding.tvInstructions.setOnClickListener {
            binding.tvInstructions.collapse()
            refreshAttachments()
        }
        binding.attachmentsList.setOnClickListener {
            refreshAttachments()
        }
        binding.toolbar.setNavigationOnClickListener {
            // This finishes the whole host activity rather than popping one destination.
            requireActivity().finish()
        }
    }

    /**
     * Returns the screen to its collapsed layout and re-applies the attachments visibility from
     * the arguments, so the list stays hidden when there are no attachments.
     */
    fun refreshAttachments() {
        binding.attachmentsList.collapse()
        binding.tvInstructions.collapse()
        binding.attachmentsList.visibility =
            if (navArgs.assignment.attachments.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun getViewModel(): NavigationViewModel {
        return viewModel
    }
}
