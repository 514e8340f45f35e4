package com.branelor.materials.documents.ui

import adapters.DocumentsAdapter
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.documents.flows.DocumentActionClickListener
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import databinding.DocumentsBottomSheetBinding
import permissions.PermissionsManager

@AndroidEntryPoint
class DocumentsBottomSheetDialog : Hilt_DocumentsBottomSheetDialog() {

    /**
     * This listener and documentOptions must be set before the view is created. onCreateView reads
     * documentOptions, and reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var documentClickListener: (DocumentsAdapter.AdapterClickState) -> Unit
    lateinit var documentOptions: DocumentOptions
    var isFolder: Boolean = false
    private lateinit var binding: DocumentsBottomSheetBinding
    var showDownloadOption: Boolean = false
    private var mediaResolver: PermissionsManager? = null

    /** [mediaResolver] under the name the option listeners use; made on first use. */
    val permissionsManager: PermissionsManager
        get() = mediaResolver ?: PermissionsManager().also { mediaResolver = it }

    /** Asks for the storage permission a download needs below API 30; once granted, the download goes ahead. */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) androidx.lifecycle.j_2<Unit>(24, this)()
        }

    /**
     * The launcher is registered at construction because result launchers must be registered
     * before the fragment is created. The sheet closes only when the launched activity reports
     * RESULT_OK.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                dismiss()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is also stored in the field so that onViewCreated can reach it.
        val binding = DocumentsBottomSheetBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.optionsModel = documentOptions
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Links (and the preview's documents) hide remove; folders hide open there. Download shows
        // only when allowed and not over the preview screen. Save is hidden for folders and links.
        // The others hide copy link. A folder has no file to download or save.
        if (isFolder) {
            binding.download.visibility =
                if (showDownloadOption && parentFragment !is DocumentPreviewFragment) View.VISIBLE else View.GONE
            if (documentOptions.isFolder) binding.open.visibility = View.GONE
            binding.removeFile.visibility = View.GONE
            if (documentOptions.isFolder || documentOptions.isLink) binding.save.visibility =
                View.GONE
        } else {
            binding.copyLink.visibility = View.GONE
        }
        if (documentOptions.isFolder) listOf(binding.download, binding.save).forEach { it.visibility = View.GONE }


        // Each option only forwards its action to the caller, and the sheet does not dismiss
        // itself here.
        binding.save.setOnClickListener {
            documentClickListener.invoke(DocumentsAdapter.AdapterClickState.SAVE)
        }
        // Copying puts the link on the clipboard and confirms it in a toast.
        binding.copyLink.setOnClickListener(DocumentActionClickListener(this, 4))
        binding.removeFile.setOnClickListener {
            documentClickListener.invoke(DocumentsAdapter.AdapterClickState.REMOVE)
        }

        // Below API 30 the download first asks for the storage permission.
        binding.download.setOnClickListener(DocumentActionClickListener(this, 0))

        binding.open.setOnClickListener {
            documentClickListener.invoke(DocumentsAdapter.AdapterClickState.OPEN)
        }
        // A link opens in the browser, and the sheet stays.
        if (documentOptions.isLink) binding.open.setOnClickListener(DocumentActionClickListener(this, 2))


    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet opens fully expanded so that every option is visible without dragging.
        dialog.setOnShowListener {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Back dismisses the sheet on key release and is consumed. Every other key falls through
        // to default handling.
        dialog.setOnKeyListener(app.chat.messages.DialogKeyListener(this, 1))

        return dialog
    }

}
