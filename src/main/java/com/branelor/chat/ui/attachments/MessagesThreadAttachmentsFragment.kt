package com.branelor.chat.ui.attachments

import app.rooms.AppUtils
import j1.y_2

import adapters.AttachmentsAdapter

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.x_2

import base.launchSaveFile

import chatattachments.MessagesThreadAttachmentsFragmentArgs

import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI

import dagger.hilt.android.AndroidEntryPoint

import databinding.MessagesThreadAttachmentsFragmentBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.AttachmentClickListener

import attachments.Attachment as AttachmentUI

@AndroidEntryPoint
class MessagesThreadAttachmentsFragment :
    Hilt_MessagesThreadAttachmentsFragment<MessagesThreadAttachmentsFragmentBinding>(),
    AttachmentClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val args: MessagesThreadAttachmentsFragmentArgs by navArgs()
    /**
     * The adapter sends item clicks and menu actions back to this fragment.
     */
    val adapter = AttachmentsAdapter(this)
    val viewModel: MessagesThreadAttachmentsViewModel by viewModels()

    val attachmentsHelper: () -> Unit = {}
    var lastAttachmentUrl = ""

    /**
     * This is a property initializer, so it registers during construction.
     * registerForActivityResult requires that before the fragment is STARTED. The file picked to
     * save to gets the bytes of the attachment asked for ([lastAttachmentUrl]); picked or cancelled,
     * the adapter lets that file's Save open the picker again.
     */
    val saveFileLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
            val url = lastAttachmentUrl
            adapter.removeObserver(url)
            val resolver = requireContext().contentResolver
            if (uri != null) lifecycleScope.launch(Dispatchers.IO) {
                try {
                    java.net.URL(url).openStream().use { input -> resolver.openOutputStream(uri)?.use { input.copyTo(it) } }
                } catch (e: java.io.IOException) {
                    android.util.Log.w("ThreadAttachments", "Saving attachment failed", e)
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.messages_thread_attachments_fragment

    override fun onAttachmentSelected(attachment: AttachmentUI) {

    }

    override fun onAttachmentLongPressed(attachment: AttachmentUI) {

    }

    override fun onAttachmentMenuAction(
        message: MessageUI,
        attachment: AttachmentUI,
        downloadable: Boolean
    ) {

    }

    override fun downloadAttachment(attachment: AttachmentUI) {
        // Stores the url, because launchSaveFile receives only the file name and MIME type.
        lastAttachmentUrl = attachment.url
        launchSaveFile(saveFileLauncher, attachment.fileName, attachment.mimeType)
    }

    /** Opens the viewer at [attachment], with the thread's other loaded files to step to. */
    override fun openAttachment(attachment: AttachmentUI) {
        val attachments = adapter.currentList.orEmpty().filterNotNull()
        AppUtils.navigateToAttachment(y_2(findNavController()), attachments, attachments.indexOf(attachment))
    }

    override fun loadData() {
        val threadId = args.threadId
        val factory = viewModel.datasourceFactory
        // Only switch the data source to another thread when the id changed
        if (factory.chatThreadId != threadId) {
            factory.chatThreadId = threadId
        }
        // Refresh runs on every load, so the same thread is reloaded as well.
        factory.refresh()
    }

    override fun initViews() {
        binding.rvAttachments.adapter = adapter
        binding.rvAttachments.f(x_2(binding.rvAttachments.context))
        viewModel.pagedList.observe(viewLifecycleOwner) {
            // Each new PagedList replaces the adapter's contents.
            adapter.submitList(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }
}
