package com.branelor.chat.ui

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.AttachmentActionListener
import app.chat.databinding.MessagesThreadFragmentBinding
import app.chat.messages.FlagMessage
import app.chat.messages.MessagesThreadFragmentArgs
import app.chat.messages.MessagesThreadMembersAction
import app.chat.messages.RemoveMessageFlag
import app.chat.messages.ShowOriginalText
import app.chat.messages.TranslateMessage
import app.chat.messages.loadMessage
import app.common.base.NavigationViewModel
import app.result.ChatResultState
import attachments.Attachment
import chat.ui.adapters.MessagesThreadAdapter2
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.work.WorkManager
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import senderbox.SenderBoxListener

/**
 * A chat thread: its messages, newest at the bottom, and the sender box. Opened with a thread
 * ([MessagesThreadFragmentArgs.thread]) it shows that thread's stored messages and reads the
 * latest from the server; the sender box sends the typed text with the files waiting in it.
 * What the view model asks of the screen (dialogs for a message, snackbars, other screens)
 * arrives through its action flow (see ThreadStateCollector).
 */
@AndroidEntryPoint
class MessagesThreadFragment : Hilt_MessagesThreadFragment<MessagesThreadFragmentBinding>(),
    SenderBoxListener, AttachmentActionListener {

    val viewModel: MessagesThreadViewModel by viewModels()
    val args: MessagesThreadFragmentArgs by navArgs()
    internal lateinit var messagesThreadAdapter: MessagesThreadAdapter2

    /** The recipients a search found; a guardian or a student sees staff only (MessagesThreadCallback case 11). A tap picks one. */
    val recipientsAdapter = RecipientsAdapter { viewModel.addRecipient(it) }

    /** Sends the thread's stored messages in the background (MessageThreadWorker). */
    val workManager: WorkManager get() = WorkManager.getInstance(requireContext())

    /**
     * Picks a file for the sender box: a copy of it (case 10 checks and uploads a file) is refused
     * when its type isn't supported or it is over 200 MB, else uploaded to wait there for the next message.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch {
            withContext(viewModel.dispatchers.io) { pickedFile(uri) }?.let(app.chat.messages.MessagesThreadCallback(this@MessagesThreadFragment, 10)::invoke)
        }
    }

    override val layoutRes: Int get() = R.layout.message_thread_fragment
    override val navigationViewModel: NavigationViewModel get() = viewModel

    override fun createAdapter() {
        messagesThreadAdapter = MessagesThreadAdapter2(viewModel, this, ::openMessageOptions)
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        // The thread's events (remove-report, translate, failed message, errors, refresh) reach the screen.
        viewLifecycleOwner.lifecycleScope.launch(block = app.chat.messages.ThreadStateCollector(this))
        binding.rvMessages.layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        binding.rvMessages.adapter = messagesThreadAdapter
        // Scrolled to the oldest message shown, the next older page is read.
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (last >= 0 && last == messagesThreadAdapter.itemCount - 1) viewModel.loadOlderMessages()
            }
        })
        // A new message (sent or received) comes in at the bottom; the list follows it.
        messagesThreadAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) binding.rvMessages.scrollToPosition(0)
            }
        })
        binding.senderBox.setListener(this)
        binding.recipientsList.adapter = recipientsAdapter
        binding.recipientSearch.onFocusChangeListener = app.chat.messages.MessagesFocusListener(0, this)
        viewModel.recipients.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 11)::invoke)
        viewModel.filteredRecipients.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 11)::invoke)
        // The picked recipients as chips; a failed send goes out again in the background.
        viewModel.selectedRecipients.asLiveData().observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 2)::invoke)
        viewModel.messageEvent.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 1)::invoke)
        // The thread's errors show as a snackbar; a thread that couldn't be created also leaves the screen (case 3).
        viewModel.messagesLiveData.observe(viewLifecycleOwner) { if (it is ChatResultState.ChatError) app.chat.messages.MessagesThreadCallback(this, 3)(it.data) }
        // A removed report's outcome (case 6, which then sets the events back to dismissed: only a change is shown).
        viewModel.flagEvents.distinctUntilChanged().observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 6)::invoke)
        // The header (the other member's role or a guardian's wards, the translation attribution, the files action) follows the thread's mode (case 8).
        viewModel.threadOpenMode.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 8)::invoke)
        // A thread created here tells the messages list (case 7).
        viewModel.newChatCreated.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 7)::invoke)
        binding.senderBox.findViewById<android.view.View>(R.id.btnRecordAudio).setOnClickListener { openRecordAudio() }
        // The title opens the thread's members.
        binding.headerTitle.setOnClickListener {
            viewModel.selectedThread.value?.let { viewModel.sendAction(MessagesThreadMembersAction(it.id)) }
        }
        viewModel.navigateBack.observe(viewLifecycleOwner) { viewModel.goBack() }
        // The files waiting in the sender box, each a picture or a document (case 12), in its image row (case 4) and documents (case 5).
        viewModel.attachments.observe(viewLifecycleOwner) { files ->
            viewModel.images.value = emptyList()
            viewModel.documents.value = emptyList()
            files.forEach(app.chat.messages.MessagesThreadCallback(this, 12)::invoke)
        }
        viewModel.images.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 4)::invoke)
        viewModel.documents.observe(viewLifecycleOwner, app.chat.messages.MessagesThreadCallback(this, 5)::invoke)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each list is shown whole before the next: one cut short mid-diff left the rows out of step with the list.
                viewModel.threadMessages.collect { loadMessage(PagingData.from(it)) }
            }
        }
    }

    /** Opens the list of the open thread's files. */
    fun openAttachmentsList() {
        app.chat.messages.MessagesMenuItemClickListener(this, 0).onMenuItemClick(binding.toolbar.menu.findItem(R.id.attachments_menu))
    }

    /** Opens the thread the screen was opened with, once; without one, loads the recipients a new thread can have. */
    override fun loadThreadFromArgs() {
        args.thread?.let(viewModel::openThread) ?: viewModel.viewModelScope.launch { app.chat.messages.ThreadSetupCollector(viewModel)() }
    }

    /**
     * A message's options (case 9): translate it or show its original again, report it (when the
     * school lets families report messages), or take the user's report back.
     */
    fun openMessageOptions(message: MessageUI) = app.chat.messages.MessagesThreadCallback(this, 9)(message)

    /** Does what the user chose in a message's options sheet. */
    fun onMessageOptionSelected(item: MessageOptionsItem, message: MessageUI) {
        when (item) {
            MessageOptionsItem.TRANSLATE -> viewModel.onActionIntent(
                if (message.isTranslated) ShowOriginalText(message) else TranslateMessage(message.id)
            )
            MessageOptionsItem.REPORT -> viewModel.onActionIntent(FlagMessage(message))
            MessageOptionsItem.REMOVE_FLAG -> viewModel.onActionIntent(RemoveMessageFlag(message))
            MessageOptionsItem.REPORT_DISABLED -> Unit
        }
    }

    /**
     * Opens the voice-message sheet with a recorder for a new WAV file in the app's external files;
     * an accepted recording is uploaded and waits in the sender box like a picked file.
     */
    fun openRecordAudio() {
        val sheet = RecordAudioMessageFragment()
        val stamp = java.text.SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", java.util.Locale.getDefault()).format(java.util.Date())
        sheet.audioPath = "${requireActivity().getExternalFilesDir("/")?.absolutePath}/Recording_$stamp.wav"
        sheet.dispatchersProvider = viewModel.dispatchers
        sheet.audioRecorder = s7.AudioRecorder(sheet.audioPath, viewModel.dispatchers)
        sheet.fileRecorded = { file ->
            viewModel.uploadAttachment(file.name, file.length(), file.inputStream(), requireContext().cacheDir.path)
        }
        sheet.noFileRecorded = {}
        sheet.show(childFragmentManager, RecordAudioMessageFragment::class.simpleName)
    }

    override fun onAddAttachmentClick() {
        pickFile.launch("*/*")
    }

    /** Sends the typed text (with the waiting files) and empties the field. */
    override fun onInputFilterRequested() {
        val input = binding.senderBox.findViewById<TextInputEditText>(R.id.messageEditText)
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() && viewModel.attachments.value.isNullOrEmpty()) return
        viewModel.createThread(text)
        input.setText("")
    }

    /**
     * Uploads a picked file (AttachmentStreamCoroutine opens it, AttachmentUploadCoroutine names
     * and sizes it and hands it to the view model).
     */
    fun upload(uri: Uri) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = app.chat.messages.AttachmentStreamCoroutine(this, uri, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The picked content copied to a file of its name, in a folder of the cache apart from the one the
     * upload copies into (AttachmentUploadCollector); null when it can't be read.
     */
    private fun pickedFile(uri: Uri): java.io.File? {
        val file = java.io.File(java.io.File(requireContext().cacheDir, "picked").apply { mkdirs() },
            java.io.File(app.util.SharedHelpers().fileName(requireContext(), uri)).name.ifEmpty { "attachment" })
        return try {
            requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) }; file }
        } catch (e: java.io.IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** The screen's context, under the name AttachmentStreamCoroutine calls. */
    fun a0() = requireContext()

    override fun onAttachmentSelected(attachment: Attachment) = Unit

    override fun onAttachmentClick(attachment: Attachment) = Unit

    override fun onAttachmentDownload(attachment: Attachment) = Unit

    /** Takes a waiting file out of the sender box. */
    override fun onAttachmentRemove(attachment: Attachment) {
        viewModel.attachments.value = viewModel.attachments.value.orEmpty().filter { it.id != attachment.id }
    }

    /**
     * A message's file opens its options sheet: open or save it, report the message or take the
     * user's report back (as the message's own options do).
     */
    override fun onMessageAttachmentClick(message: MessageUI, attachment: Attachment, isSender: Boolean) {
        val dialog = com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog()
        dialog.message = message
        dialog.isSender = isSender
        dialog.currentUserId = viewModel.roomInfo.userId
        dialog.canReport = viewModel.featureFlags.isEnabled("flagged_messages")
        dialog.listener = { id ->
            val uri = Uri.parse(attachment.url)
            when (id) {
                R.id.btnViewAttachment -> startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
                R.id.btnDownloadAttachment -> requireContext().getSystemService(android.app.DownloadManager::class.java)
                    .enqueue(android.app.DownloadManager.Request(uri).setTitle(attachment.fileName))
                R.id.btnReportAttachment -> viewModel.onActionIntent(FlagMessage(message))
                R.id.btnRemoveFlag -> viewModel.onActionIntent(RemoveMessageFlag(message))
                R.id.btnDeleteAttachment -> viewModel.deleteAttachment(message, attachment)
            }
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, "AttachmentOptionsBottomSheetDialog")
    }

    /** One found recipient a row, by name; a tap on a row hands its recipient to [onPick]. */
    class RecipientsAdapter(private val onPick: (RecipientUI) -> Unit) : ListAdapter<RecipientUI, RecyclerView.ViewHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position).fullName
            holder.itemView.setOnClickListener { onPick(getItem(holder.bindingAdapterPosition)) }
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<RecipientUI>() {
                override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
            }
        }
    }
}
