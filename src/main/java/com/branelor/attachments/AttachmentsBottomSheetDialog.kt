/*
 * Lets the user add a photo, camera picture, video, document or link to a set of attachments. Each
 * row starts a picker with request code 1234 (gallery and camera), 4321 (video) or 3344
 * (documents). onActivityResult checks the returned Uri with isValidFile and starts the upload on
 * the IO dispatcher, with cancel turned off while it runs. onViewCreated fills the view model from
 * the arguments. The view model's LiveData events then call the two listeners and close the sheet.
 * Both listeners are lateinit, so the caller must set them before any event or dismiss.
 */
package com.branelor.attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.branelor.arviola.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.common.base.DocumentUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentDialogBinding
import extensions.orFalse
import imagepicker.SelectedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import attachments.Attachment
import model.AttachmentFileType
import model.Link
import java.io.File

@AndroidEntryPoint
class AttachmentsBottomSheetDialog : Hilt_AttachmentsBottomSheetDialog() {

    val viewModel: AttachmentsDialogViewModel by viewModels()

    lateinit var binding: AttachmentDialogBinding

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException, and dismiss and
     * several observers read it.
     */
    lateinit var attachmentListener: (attachments: List<Attachment>?) -> Unit

    lateinit var linkListener: (links: List<Link>?) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val contextInflater = LayoutInflater.from(requireContext())

        binding = AttachmentDialogBinding.inflate(contextInflater)

        binding.viewModel = viewModel

        binding.photosRow.setOnClickListener {

            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            // The chooser wraps the gallery pick. Code 1234 is shared with the camera, so both
            // results end in the same branch.
            startActivityForResult(Intent.createChooser(intent, "Select pictures"), 1234)
        }

        binding.cameraRow.setOnClickListener {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app handles image capture, the tap does nothing.
            if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivityForResult(takePictureIntent, 1234)
            }
        }

        binding.videoRow.setOnClickListener {

            val pickVideoIntent = Intent(Intent.ACTION_PICK).apply {
                data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            startActivityForResult(pickVideoIntent, 4321)
        }

        binding.filesRow.setOnClickListener {

            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "application/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }

            val mixFiles = arrayOf("application/pdf", "application/vnd.ms-excel")

            intent.putExtra(Intent.EXTRA_MIME_TYPES, mixFiles)

            startActivityForResult(intent, 3344)

        }

        binding.linksRow.setOnClickListener {

            val linkDialog = LinksBottomSheetDialog().apply {
                // Inside apply, dismiss closes the link dialog. The chosen link is stored in the
                // view model, and its whole linksList, not just the new link, goes to
                // linkListener.
                onLinkSelect = { link ->

                    dismiss()
                    viewModel.setLinks(link)
                    linkListener.invoke(viewModel.linksList.value)
                }
            }

            // The current links go to the link dialog as an array. A null list puts a null value
            // under "linksList".
            val linkArgs = bundleOf("linksList" to viewModel.linksList.value?.toTypedArray())
            linkDialog.arguments = linkArgs

            // The link dialog is shown on the activity's fragment manager, not this sheet's child
            // manager.
            linkDialog.show(
                requireActivity().supportFragmentManager,
                LinksBottomSheetDialog::class.java.simpleName
            )

        }

        binding.openSection.setOnClickListener {
            NavHostFragment.findNavController(this@AttachmentsBottomSheetDialog)
                .navigate(R.id.action_to_my_courses)
            dismiss()
        }
        // A failed upload shows the error on the dialog window's decor view and lets the user
        // cancel the sheet again.
        viewModel.uploadError.observe(viewLifecycleOwner, {
            dialog?.window?.decorView?.let { view ->
                DocumentUtils.showMessage(
                    view,
                    R.string.error_message,
                    true
                )
            }
            isCancelable = true
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing limits read as 0, because getInt has a default of 0.
        viewModel.imagesLimit = requireArguments().getInt("imagesLimit")
        viewModel.documentsLimit = requireArguments().getInt("documentsLimit")
        // The passed list seeds both the live attachmentsList and the view model's
        // updateAttachments, and the same is done for links below.
        val attachmentsList =
            requireArguments().getParcelableArrayList<Attachment>("attachmentsList")
        if (attachmentsList != null) {
            viewModel.attachmentsList.value = attachmentsList
            viewModel.updateAttachments(attachmentsList)
        }
        val sectionName = requireArguments().getString("sectionName")
        if (sectionName != null)
            viewModel.sectionName.value = sectionName

        val linksList =
            requireArguments().getParcelableArrayList<Link>("linksList")
        if (linksList != null) {
            viewModel.linksList.value = linksList
            viewModel.updateLinks(linksList)
        }
        // A missing flag reads as false, so links are shown unless the caller hides them.
        viewModel.hideLinks.value = requireArguments().getBoolean("hideLinks")
        viewModel.hideLinks.value = requireArguments().getBoolean("hideLinks")
        viewModel.showVideo.value = requireArguments().getBoolean("showVideo")
        // A finished image or document upload only lets the sheet be cancelled again, and the
        // sheet stays open.
        viewModel.uploadedImages.observe(viewLifecycleOwner, {
            isCancelable = true
        })
        viewModel.uploadedDocuments.observe(viewLifecycleOwner, {
            isCancelable = true
        })
        viewModel.selectedLinks.observe(viewLifecycleOwner, {
            linkListener.invoke(it)
            dismiss()
        })

        // The full attachmentsList is reported, not the emitted value, and then the sheet closes
        // through the dismiss override below.
        viewModel.imagesUpdated.observe(
            viewLifecycleOwner,
            {
                attachmentListener.invoke(viewModel.attachmentsList.value)
                dismiss()
            }
        )

        viewModel.documentsUpdated.observe(
            viewLifecycleOwner,
            {
                attachmentListener.invoke(viewModel.attachmentsList.value)
                dismiss()
            }
        )

        viewModel.linksUpdated.observe(
            viewLifecycleOwner,
            {
                linkListener.invoke(it)
                dismiss()
            }
        )

        // A finished video only closes the sheet, and the attachment report then comes from the
        // dismiss override.
        viewModel.videoUpdated.observe(
            viewLifecycleOwner,
            {
                dismiss()
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored, and the sheet stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Gallery and camera share this code. Both are read from the "images" extra, else
                // from the picked image's address, and only the first image is uploaded. An empty
                // or missing list shows the error message.
                1234 -> {
                    val images = data?.getParcelableArrayListExtra<SelectedImage>("images")
                        ?: data?.data?.let { arrayListOf(SelectedImage(it)) }
                    if (images?.isNotEmpty().orFalse()) {
                        images?.firstOrNull()?.let {
                            // isValidFile shows its own message when it rejects the file.
                            if (isValidFile(it.uri)) {
                                // The sheet stays open while the upload runs
                                isCancelable = false
                                // lifecycleScope ties the upload to this fragment, so it is
                                // cancelled when the fragment is destroyed.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.uploadImage(requireContext(), it)
                                }
                            } else {
                                isCancelable = true
                            }
                        }
                    } else {
                        DocumentUtils.showMessage(
                            binding.root,
                            R.string.error_message,
                            true
                        )
                    }
                }

                3344 -> {
                    data?.data?.let {
                        // The display name is read on the main thread, before validation, and then
                        // passed to the upload.
                        val fileName = getFileName(it)
                        if (isValidFile(it)) {
                            isCancelable = false
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.uploadDocument(requireContext(), it, fileName)
                            }
                        } else {
                            isCancelable = true
                        }
                    }
                }

                4321 -> {
                    data?.data?.let {
                        if (isValidFile(it)) {
                            isCancelable = false
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.uploadVideo(requireContext(), it)
                            }
                        } else {
                            isCancelable = true
                        }
                    }
                }

                else -> {
                }
            }

        }
    }

    /**
     * Takes DISPLAY_NAME from the first row of the provider's cursor. Without a cursor it falls
     * back to the last segment of the Uri path, and without a path it returns an empty string.
     * Example: no cursor and path "/docs/report.pdf" gives "report.pdf".
     */
    fun getFileName(uri: Uri): String {
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        return (
            cursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                it.getString(nameIndex)
            } ?: uri.path?.let { File(it).name }
            ).orEmpty()
    }

    /**
     * The descriptor is opened only to read the length, then closed. A Uri that cannot be opened
     * leaves fileLength null.
     */
    fun isValidFile(uri: Uri): Boolean {
        val fileDescriptor = requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
        val fileLength = fileDescriptor?.length
        fileDescriptor?.close()
        val mimeType = requireContext().contentResolver.getType(uri)
        // The extension comes from the provider's MIME type, for example "application/pdf" gives
        // "pdf". A known MIME type without a mapping gives "". With no MIME type, the extension is
        // taken from the Uri string.
        val extension =
            mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: "" }
                ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())

        // An extension is accepted if any AttachmentFileType lists it, counting only extensions
        // whose findFileTypeByFeature result is neither LINK nor UNDEFINED.
        val isValidExtension = AttachmentFileType.values().any { fileType ->
            fileType.extensions.filter {
                with(AttachmentFileType.findFileTypeByFeature(it)) {
                    this != AttachmentFileType.LINK && this != AttachmentFileType.UNDEFINED
                }
            }.contains(extension)
        }

        // The type check runs first, so an unsupported file shows only the type message. A null
        // length falls through to the too-large message. Example: a PDF of 150,000,000 bytes is
        // accepted, and one of 250,000,000 bytes is rejected.
        return when {
            !isValidExtension -> {
                dialog?.window?.decorView?.let { view ->
                    DocumentUtils.showMessage(
                        view = view,
                        resMessage = R.string.file_type_not_supported,
                        snackBar = true
                    )
                }
                false
            }

            // Files up to 200 MB are accepted
            fileLength != null && fileLength <= 200_000_000L -> {
                true
            }

            else -> {
                dialog?.window?.decorView?.let { view ->
                    DocumentUtils.showMessage(
                        view = view,
                        resMessage = R.string.file_too_large,
                        snackBar = true
                    )
                }
                false
            }
        }
    }

    /**
     * Every dismiss through this override reports updatedAttachments and updatedLinks to both
     * listeners. Observers that report a value and then call dismiss therefore cause a second
     * report.
     */
    override fun dismiss() {
        super.dismiss()
        attachmentListener.invoke(viewModel.updatedAttachments.value)
        linkListener.invoke(viewModel.updatedLinks.value)
    }

    companion object
}
