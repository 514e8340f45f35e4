/*
 * Shows one attachment from the array in the fragment arguments and keeps the selection and
 * previous/next flags in AttachmentViewViewModel. bindAttachments reads "attachments" and
 * "position", sets the selection, posts the list and flags, then gives the layout its listener and
 * view model.
 */
package com.branelor.attachments

import androidx.fragment.app.viewModels
import com.branelor.arviola.R
import common.BaseFragment
import app.common.base.NavigationViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentViewerFragmentBinding
import attachments.Attachment

@AndroidEntryPoint
class AttachmentViewerFragment : BaseFragment<AttachmentViewerFragmentBinding>() {

    private val viewModel: AttachmentViewViewModel by viewModels()

    /**
     * The web view is cleared and destroyed after super returns, while the binding is still
     * reachable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.webView.clearHistory()
        binding.webView.destroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.attachment_viewer_fragment
    }

    override fun getViewModel(): NavigationViewModel {
        return viewModel
    }

    override fun bindAttachments() {
        viewModel.apply {
            val attachments =
                (requireArguments().getParcelableArray("attachments") as Array<Attachment>?)
                    ?.toList() ?: listOf()
            val position =
                requireArguments().getInt("position")

            // The selection is set at once, while the list and flags are posted and arrive on a
            // later main-thread pass.
            selectedAttachment.value = attachments[position]
            this.attachments.postValue(attachments)

            // With a single attachment both flags stay unset. With three attachments at position
            // 2, hasNext is false and hasPrevious is true.
            if (attachments.size > 1) {
                hasNext.postValue(position < attachments.size - 1)
                hasPrevious.postValue(position > 0)
            }
        }
        binding.apply {
            listener = ViewerListener()
            viewModel = this@AttachmentViewerFragment.viewModel
        }
    }

    override fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener())
    }
}
