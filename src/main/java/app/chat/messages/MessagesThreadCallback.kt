/*
 * Routes values from the chat thread screen to fragment and view model updates. It picks one of
 * thirteen handlers by the caseId fixed at construction, and treats any other id as a file to
 * forward. Each instance is a one-argument function, so it can be handed to observers or
 * listeners. Each branch casts p1 to the type its case expects and throws ClassCastException on a
 * mismatch. Handlers read and write the shared state of viewThis: its binding views, adapters,
 * work manager and view model LiveData. Case 1 chains into case 0 by building a second instance
 * that watches the worker it enqueued.
 */
package app.chat.messages

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.o
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import attachments.Attachment as AttachmentUI
import app.types.DocumentType
import utils.ChatUtils.isValidId
import utils.ChatUtils.orZero
import extensions.showSnackbar
import com.branelor.arviola.R
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.chat.ui.worker.MessageThreadWorker
import com.google.android.material.chip.Chip
import java.io.File
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch

/**
 * Holds no state besides the fragment and the case id, and the id never changes after
 * construction, so each role needs its own instance.
 */
class MessagesThreadCallback(
    private val viewThis: MessagesThreadFragment,
    private val caseId: Int
) : Function1<Any?, Unit> {
    /**
     * Returns Unit in every case; a case that rejects its input shows a snackbar or does nothing
     * rather than signalling a result.
     */
    override fun invoke(p1: Any?): Unit {
        when (caseId) {
            0 -> {
                val b = p1 as WorkInfo
                // Only the FAILED state reaches the view model; ENQUEUED, RUNNING, SUCCEEDED and
                // other updates are ignored.
                if (b.state == WorkInfo.State.FAILED) {
                    viewThis.viewModel.onMessageWorkFailed()
                }
            }
            1 -> {
                val reqId = p1 as String
                // The message id reaches the worker as input data under the message_id key, so the
                // worker must read it under that same key.
                val workRequest =
                    OneTimeWorkRequest.Builder(MessageThreadWorker::class.java).setInputData(
                        Data.Builder().putString("message_id", reqId).build()
                    ).build()
                viewThis.workManager.enqueue(workRequest)
                val workInfoByIdLiveData =
                    viewThis.workManager.getWorkInfoByIdLiveData(workRequest.id)
                val workObserver = MessagesThreadCallback(viewThis, 0)
                // The LiveData is tied to viewLifecycleOwner, so observation stops when the
                // fragment's view is destroyed; until then each state change goes to the case 0
                // handler built above.
                workInfoByIdLiveData.observe(viewThis.viewLifecycleOwner) { workObserver(it) }
            }
            2 -> {
                // A null list leaves the chips and the search field untouched.
                @Suppress("UNCHECKED_CAST")
                val recipients = p1 as List<RecipientUI>?
                if (recipients != null) {
                    for (recipient in recipients) {
                        val chipGroup = viewThis.binding.chipGroup
                        var chipExist = false
                        // A recipient already shown as a chip, matched by tag against its id, is
                        // skipped, so repeated lists add no duplicate chips; the scan goes on
                        // after a match.
                        for (r in chipGroup.children) {
                            if (r.tag == recipient.id) {
                                chipExist = true
                            }
                        }
                        if (!chipExist) {
                            // The chip is inflated with attachToRoot false so it can be set up
                            // before addView. Clicks and checks are turned off, which leaves only
                            // the close icon, whose handler gets both the recipient and the chip.
                            val itemChip =
                                viewThis.layoutInflater.inflate(
                                    R.layout.input_chip,
                                    viewThis.binding.chipGroup,
                                    false
                                ) as Chip
                            itemChip.tag = recipient.id
                            itemChip.text = recipient.fullName
                            itemChip.isClickable = false
                            itemChip.isCheckable = false
                            itemChip.setOnCloseIconClickListener(MessagesThreadCallbackChip(0, viewThis,
                                recipient, itemChip))
                            chipGroup.addView(itemChip)
                        }
                    }
                    // The search field is reset after every non-null list, even when no new chip
                    // was added.
                    val recipientsInput = viewThis.binding.recipientSearch
                    recipientsInput.hint = ""
                    recipientsInput.setText("")
                    recipientsInput.clearFocus()
                }
            }
            3 -> {
                val it = p1 as Int
                when {
                    // This id is shown without the isValidId check, and the call after the
                    // snackbar runs only for this id.
                    it == R.string.error_create_thread_banner_content -> {
                        viewThis.binding.root.showSnackbar(
                            viewThis.getString(
                                it
                            ),
                            true
                        )
                        com.bumptech.glide.e_2.A(viewThis).o()
                    }
                    // Other ids are shown only when isValidId accepts them; the rest are dropped
                    // without a message.
                    isValidId(it) -> viewThis.binding.root.showSnackbar(
                        viewThis.getString(it),
                        true
                    )
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<AttachmentUI>
                // Images and documents arrive on separate cases, 4 and 5, and each one replaces
                // its whole list in the sender box.
                viewThis.binding.senderBox.setImages(list)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<AttachmentUI>
                viewThis.binding.senderBox.setDocuments(list)
            }
            6 -> {
                val updatedMessage = p1
                // The dismiss event is posted for every value first, so any progress shown ends
                // whether the report succeeded, failed or carried something else.
                viewThis.viewModel.flagEvents.postValue(ThreadEventDismiss.eventDismiss)
                if (updatedMessage is ReportSucceeded) {
                    val messagesThreadAdapter = viewThis.messagesThreadAdapter
                    val messageId = updatedMessage.messageId
                    // The row is found by scanning the paged snapshot for the message id; takeIf
                    // turns the -1 of a miss into null, so nothing is updated.
                    val position = messagesThreadAdapter.snapshot()
                        .indexOfFirst { it?.id == messageId }
                        .takeIf { it >= 0 }
                    position?.let {
                        // peek reads the item without triggering a page load. The id is checked
                        // again before the row is redrawn, with the cleared-flag copy passed as
                        // the change payload.
                        val currentItem = messagesThreadAdapter.peek(it)
                        if (currentItem != null && currentItem.id == messageId) {
                            messagesThreadAdapter.notifyItemChanged(
                                it,
                                currentItem.copy(isFlagged = false, flagDetails = FlagDetailsUI())
                            )
                        }
                    }
                    viewThis.binding.root.showSnackbar(viewThis.getString(
                        R.string.flag_successfully_removed), false)
                } else if (updatedMessage == ThreadEventDismiss.eventRetry) {
                    viewThis.binding.root.showSnackbar(viewThis.getString(
                        R.string.flag_fail_removed), true)
                }
            }
            7 -> {
                // A null flag goes into the bundle as it is, so the listener on
                // messages_list_fragment_key must allow for it.
                val newChatCreated = p1 as Boolean?
                viewThis.setFragmentResult(
                    "messages_list_fragment_key",
                    bundleOf("new_chat_created" to newChatCreated)
                )
            }
            8 -> {
                // A null mode falls to the else branch, which hides the list and clears the
                // toolbar menu.
                when (p1 as ThreadOpenMode?) {
                    ThreadOpenMode.ExistingThread -> {
                        // Attachments are fetched in a coroutine tied to the view lifecycle, which
                        // reads the thread again when it runs; the header below uses the value at
                        // call time.
                        viewThis.viewLifecycleOwner.lifecycleScope.launch {
                            viewThis.viewModel.thread.value?.let {
                                viewThis.viewModel.fetchThreadAttachments(it.id)
                            }
                        }
                        val threadData: ThreadUI? = viewThis.viewModel.thread.value
                        viewThis.binding.headerTitle.text =
                            threadData?.threadName()
                        viewThis.binding.rvMessages.isVisible = true
                        // The subtitle and the translation attribution views are opposites: when
                        // translation is enabled the attribution shows and the role subtitle
                        // hides.
                        viewThis.binding.headerSubtitle.isVisible =
                            !viewThis.viewModel.flagManager.isTranslationEnabled()
                        // When the thread is null or its role fails isValidId, the label falls
                        // back to the student type.
                        val rawSourceType = threadData?.participantRole().takeIf(::isValidId) ?: R.string.student_type
                        var users =
                            viewThis.resources.getText(rawSourceType).toString()
                        // Wards come as one comma-separated string; for example "a,b,c,d" splits
                        // into four names and becomes "a, b, +2" below, since joinToString
                        // separates with a comma and a space.
                        val wards = threadData?.getWards()?.split(",")

                        // Guardians list at most two wards, the rest as a "+n" count
                        if (users == viewThis.getString(R.string.guardian_type) && orZero(wards?.size) > 2) {
                            val groupedUsers =
                                wards?.subList(0, 2)?.toMutableList()
                            groupedUsers?.add("+${orZero(wards?.size) - 2}")
                            users = (groupedUsers ?: emptyList()).joinToString()
                        }
                        viewThis.binding.headerSubtitle.text =
                            users
                        viewThis.binding.translationAtribution.isVisible = viewThis.viewModel.flagManager.isTranslationEnabled()
                        viewThis.binding.ivGoogleAttribution.isVisible = viewThis.viewModel.flagManager.isTranslationEnabled()
                        // Inflating only when the menu has no visible items keeps repeated
                        // ExistingThread events from adding the attachments item twice; after the
                        // else branch clears the menu, it is inflated again.
                        if (!viewThis.binding.toolbar.menu.hasVisibleItems()) {
                            viewThis.binding.toolbar.inflateMenu(R.menu.messages_attachments_menu)
                            viewThis.binding.toolbar.menu.findItem(R.id.attachments_menu).setOnMenuItemClickListener {
                                when (it.itemId) {
                                    R.id.attachments_menu -> {
                                        viewThis.openAttachmentsList()
                                        true
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            }
                        }
                    }
                    ThreadOpenMode.CreatingThread -> {
                        viewThis.binding.rvMessages.isVisible = true
                    }
                    else -> {
                        viewThis.binding.rvMessages.isVisible = false
                        viewThis.binding.toolbar.menu.clear()
                    }
                }
            }
            9 -> {
                val message = p1 as MessageUI
                val viewModel = viewThis.viewModel
                val translated = message.isTranslated
                // Reporting is offered only when the flagged_messages feature flag is on.
                val canReport = viewModel.featureFlags.isEnabled("flagged_messages")
                val currentUserId = viewModel.currentUser.userId
                // Ownership compares currentUser.id, while the dialog's currentUserId gets
                // currentUser.userId.
                val isOwnMessage = message.createdBy.id == viewModel.currentUser.id
                val dialog = MessageOptionsBottomSheetDialog()
                dialog.isTranslated = translated
                dialog.canReport = canReport
                dialog.currentUserId = currentUserId
                dialog.message = message
                dialog.isOwnMessage = isOwnMessage
                // The listener captures this message, so the chosen option is applied to the
                // message that opened the sheet.
                dialog.itemListener = { option ->
                    viewThis.onMessageOptionSelected(option, message)
                }
                // The sheet is shown on the child fragment manager, tagged with the dialog's class
                // name.
                dialog.show(
                    viewThis.childFragmentManager,
                    MessageOptionsBottomSheetDialog::class.simpleName
                )
            }
            10 -> {
                val file = p1 as File?
                if (file != null) {
                    val uri = Uri.fromFile(file)
                    val contentResolver = viewThis.requireContext().contentResolver
                    // The extension comes from the resolver's MIME type when one is known, and
                    // otherwise from the URI text; for example, a name ending in .pdf gives pdf.
                    val extension = contentResolver.getType(uri)
                        ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                        ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                    // Unsupported types stop here, before the file is opened to read its size.
                    if (!DocumentType.values().any { it.matches(extension) }) {
                        viewThis.binding.root.showSnackbar(R.string.file_type_not_supported, true)
                        return
                    }
                    val descriptor = viewThis.requireContext().contentResolver
                        .openAssetFileDescriptor(uri, "r")
                    // use closes the descriptor after reading its length; a null descriptor leaves
                    // length null.
                    val length = descriptor?.use { it.length }
                    // Files above 200 MB are rejected
                    if (length != null && length <= 200000000L) {
                        // With a limit of 200000000 bytes, a file of exactly that size is
                        // accepted. The upload runs on the io dispatcher, and the return skips the
                        // too-large snackbar.
                        viewThis.lifecycleScope.launch(viewThis.viewModel.dispatchers.io) {
                            viewThis.upload(uri)
                        }
                        return
                    }
                    // Reached when the size is over the limit or could not be read, since a null
                    // length also fails the check.
                    viewThis.binding.root.showSnackbar(R.string.file_too_large, true)
                }
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                var recipients = p1 as List<RecipientUI>?
                when (viewThis.viewModel.currentUser.role) {
                    "guardian" -> recipients = recipients?.filter { it.role == R.string.staff_type }
                    "student" -> recipients = recipients?.filter { it.role == R.string.staff_type }
                }
                // Guardians and students see only staff recipients; every other role gets the list
                // unfiltered, and a null list is submitted as null.
                viewThis.recipientsAdapter.submitList(recipients)
            }
            12 -> {
                val attachment = p1 as Attachment?
                if (attachment != null) {
                    val viewModel = viewThis.viewModel
                    // The MIME type picks the branch: only IMAGE goes to the image list, and every
                    // other type goes to documents.
                    val type = DocumentType.fromMimeType(attachment.mime_type)
                    val mapper = viewModel.attachmentMapper
                    when (type) {
                        DocumentType.IMAGE -> {
                            val item = mapper.mapAttachment(attachment)
                            // A copy of the current list is edited and then set, so observers
                            // receive a new list object.
                            val images = ArrayList(viewModel.images.value ?: emptyList())
                            // At most ten images can be attached
                            if (images.size < 10) {
                                // contains relies on the mapped item's equality, so an attachment
                                // equal to one already listed is not added again.
                                if (!images.contains(item)) {
                                    images.add(item)
                                }
                            } else {
                                viewModel.viewModelScope.launch {
                                    viewModel.onMaxImagesReached()
                                }
                            }
                            // The list is set even when the limit was hit, which republishes an
                            // unchanged copy; setting value directly must happen on the main
                            // thread.
                            viewModel.images.value = images
                        }
                        else -> {
                            viewModel.addDocument(mapper.mapAttachment(attachment))
                        }
                    }
                }
            }
            else -> {
                // Any caseId outside 0 to 12 lands here; p1 must be a non-null File or the cast
                // throws.
                handleFile(p1 as File)
            }
        }
    }

    private fun handleFile(file: File) {
        file.run {
            // postValue lets this run from any thread; if several posts happen before the main
            // thread runs, only the last file is delivered.
            viewThis.viewModel.fileEvents.postValue(this)
        }
    }
}
