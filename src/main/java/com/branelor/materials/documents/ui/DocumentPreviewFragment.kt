/*
 * Previews the document passed in the navigation arguments. Audio and video play in a VideoView
 * with media controls; any other type gets a web-view client and a download button. Downloads, and
 * the choices made in the options sheet, reach DocumentPreviewObserver as an OpenAction or
 * DownloadAction. selectedDocument decides which document those actions carry: the navigation
 * argument's document until another is set. The view model's view state is observed twice, once by
 * the observer and once to show or hide the tooltip. M unregisters the download manager's
 * broadcast receiver.
 */
package com.branelor.materials.documents.ui

import android.net.Uri
import android.view.View
import android.widget.MediaController
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.chat.messages.DocumentPreviewMenuItemClickListener
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.OpenAction
import adapters.DocumentsAdapter
import common.ResourceObserver
import dagger.hilt.android.AndroidEntryPoint
import databinding.DocumentPreviewFragmentBinding
import app.documents.flows.DocumentPreviewObserver
import app.documents.flows.DocumentPreviewFragmentArgs
import app.documents.flows.DocumentPreviewWebViewClient
import app.types.DocumentType
import files.DownloadFileManager
import javax.inject.Inject

@AndroidEntryPoint
class DocumentPreviewFragment :
    Hilt_DocumentPreviewFragment<DocumentPreviewFragmentBinding>() {

    val navArgs by navArgs<DocumentPreviewFragmentArgs>()

    /** [navArgs] under the name the options listener (DocumentPreviewMenuItemClickListener) reads them by. */
    val args: DocumentPreviewFragmentArgs get() = navArgs
    val viewModel: DocumentPreviewViewModel by viewModels()

    /**
     * Disables the download button while a download runs and enables it again when it ends. The
     * overflow item checks the same enabled flag, so it follows this state too.
     */
    val callbackListener: (Boolean) -> Unit = { isDownloading ->
        binding.downloadButton.isEnabled = !isDownloading
    }

    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    var documentOptions: DocumentOptions? = null

    /** [documentOptions] under the name the preview's helpers use: the previewed document until another is chosen. */
    var selectedDocument: DocumentOptions
        get() = documentOptions ?: navArgs.document
        set(value) {
            // Once set, the getter returns this value instead of the navigation argument's
            // document.
            documentOptions = value
        }

    /** The preview's view model, as its download helpers reach it. */
    fun getPreviewViewModel() = viewModel

    /** What the document options sheet's choices do here: open the document's details, or download it. */
    val documentClickListener: (DocumentsAdapter.AdapterClickState) -> Unit = { state ->
        when (state) {
            // OPEN passes the selected document in an OpenAction.
            DocumentsAdapter.AdapterClickState.OPEN -> DocumentPreviewObserver(this, 0)(OpenAction(selectedDocument))
            // DOWNLOAD and SAVE both produce the same DownloadAction. Any other click state, such
            // as REMOVE, does nothing on this screen.
            DocumentsAdapter.AdapterClickState.DOWNLOAD, DocumentsAdapter.AdapterClickState.SAVE ->
                DocumentPreviewObserver(this, 0)(DownloadAction(selectedDocument))
            else -> Unit
        }
    }

    override fun getLayoutId() = R.layout.document_preview_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun initViews() {

        binding.document = navArgs.document

        // A null mime type becomes DocumentType.UNDEFINED's string, so matches always receives a
        // value.
        val mimeType = navArgs.document.mimeType ?: DocumentType.UNDEFINED.toString()
        // Only documents that match neither VIDEO nor AUDIO take this branch, which hides the
        // video view and gives the layout a web-view client.
        if (!DocumentType.VIDEO.matches(mimeType) && !DocumentType.AUDIO.matches(mimeType)) {
            binding.videoView.visibility = View.GONE
            binding.client = DocumentPreviewWebViewClient(this, binding)
        } else {
            // For media, the layout's client is the video view itself. The download button and
            // tooltip are hidden.
            binding.client = binding.videoView
            binding.downloadButton.visibility = View.GONE
            binding.toolTip.visibility = View.GONE
            binding.videoView.setVideoURI(Uri.parse(navArgs.document.url))
            // The controller is anchored to the video view and drives it. Playback starts as soon
            // as the views are set up.
            val mediaController = MediaController(s())
            mediaController.setAnchorView(binding.videoView)
            mediaController.setMediaPlayer(binding.videoView)
            binding.videoView.setMediaController(mediaController)
            binding.videoView.showContextMenu()
            binding.videoView.start()
        }

        binding.toolbar.setOnClickListener {
            viewModel.navigateBack()
        }
        // The download button always downloads the navigation argument's document, even after
        // selectedDocument changes.
        binding.downloadButton.setOnClickListener { DocumentPreviewObserver(this, 0)(DownloadAction(navArgs.document)) }
        // Each view state goes through ResourceObserver to DocumentPreviewObserver. The observer
        // registered below only toggles the tooltip.
        viewModel.viewState.observe(viewLifecycleOwner, ResourceObserver(DocumentPreviewObserver(this, 2)))

        val overflow = binding.toolbar.menu.findItem(R.id.menu_more)
        // The overflow item clicks the download button only while it is enabled. It returns true,
        // so the click counts as handled either way.
        overflow.setOnMenuItemClickListener {
            if (binding.downloadButton.isEnabled) {
                binding.downloadButton.performClick()
            }
            true
        }
        binding.toolbar.menu.findItem(R.id.menu_options).setOnMenuItemClickListener(DocumentPreviewMenuItemClickListener(this, 0))
        // The tooltip is shown only while the view state's showLoader is true.
        viewModel.viewState.observe(viewLifecycleOwner, ResourceObserver { viewState ->
            binding.toolTip.visibility = if (viewState.showLoader) View.VISIBLE else View.GONE
        })
    }

    override fun M() {
        super.M()
        val fileManager = downloadFileManager
        val activity = requireActivity()
        // Stop listening for download broadcasts
        fileManager.receiver?.let { activity.unregisterReceiver(it) }
        // The receiver is cleared after unregistering. A later call then finds null and skips
        // unregisterReceiver, which throws for a receiver that is not registered.
        fileManager.receiver = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/** [DocumentPreviewFragment.getPreviewViewModel] as the options listener reads it. */
val DocumentPreviewFragment.previewViewModel: DocumentPreviewViewModel get() = getPreviewViewModel()
