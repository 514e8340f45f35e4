package com.branelor.attachments

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.common.base.NavigationViewModel
import app.result.ChatResultState
import app.util.SharedHelpers
import attachments.Attachment
import attachments.sync.AttachmentsRepository
import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import imagepicker.SelectedImage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import model.Link

/**
 * The attachment picker: it uploads a picked image, document or video to the attachments service
 * (create the attachment, then put its bytes to the URL the service gave, after which the
 * attachment can be read at its public URL) and keeps the list of attachments and links the
 * caller gets back.
 */
class AttachmentsDialogViewModel(
    private val attachmentsRepository: AttachmentsRepository,
    private val sharedHelpers: SharedHelpers,
) : NavigationViewModel() {

    var imagesLimit = 0
    var documentsLimit = 0

    /** The section the attachments belong to (the service's path part, such as "assignments"). */
    val sectionName = MutableLiveData("")
    val hideLinks = MutableLiveData(false)
    val showVideo = MutableLiveData(false)

    val attachmentsList = MutableLiveData<List<Attachment>>(emptyList())
    val linksList = MutableLiveData<List<Link>>(emptyList())

    /** What the caller gets back when the sheet closes. */
    val updatedAttachments = MutableLiveData<List<Attachment>?>()
    val updatedLinks = MutableLiveData<List<Link>?>()

    /** The attachment just uploaded, by kind. */
    val uploadedImages = MutableLiveData<Attachment>()
    val uploadedDocuments = MutableLiveData<Attachment>()

    /** Set when the list changed through an upload of that kind, or a link was added. */
    val imagesUpdated = MutableLiveData<List<Attachment>>()
    val documentsUpdated = MutableLiveData<List<Attachment>>()
    val videoUpdated = MutableLiveData<List<Attachment>>()
    val linksUpdated = MutableLiveData<List<Link>>()
    val selectedLinks = MutableLiveData<List<Link>>()

    /** Set with the reason when an upload failed. */
    val uploadError = MutableLiveData<String>()

    /** The attachments as of the last change, ahead of [attachmentsList] while its posts are on the way. */
    private var latestAttachments: List<Attachment> = emptyList()

    fun updateAttachments(attachments: List<Attachment>) {
        latestAttachments = attachments
        updatedAttachments.value = attachments
    }

    fun updateLinks(links: List<Link>) {
        updatedLinks.value = links
    }

    /** Adds [link] to the links. */
    fun setLinks(link: Link) {
        val links = linksList.value.orEmpty() + link
        linksList.value = links
        updatedLinks.value = links
        linksUpdated.value = links
    }

    suspend fun uploadImage(context: Context, image: SelectedImage) {
        val name = image.name.ifEmpty { sharedHelpers.fileName(context, image.uri) }
        upload(context, image.uri, name)?.let {
            uploadedImages.postValue(it)
            imagesUpdated.postValue(latestAttachments)
        }
    }

    suspend fun uploadDocument(context: Context, uri: Uri, fileName: String) {
        upload(context, uri, fileName)?.let {
            uploadedDocuments.postValue(it)
            documentsUpdated.postValue(latestAttachments)
        }
    }

    suspend fun uploadVideo(context: Context, uri: Uri) {
        upload(context, uri, sharedHelpers.fileName(context, uri))?.let {
            videoUpdated.postValue(latestAttachments)
        }
    }

    /**
     * Uploads the content [uri] as [fileName] and adds it to the attachments; gives the new
     * attachment, or null after reporting the failure in [uploadError].
     */
    suspend fun upload(context: Context, uri: Uri, fileName: String): Attachment? {
        val file = sharedHelpers.copyToCache(context, uri, fileName)
        if (file == null) {
            onAttachmentFailed("The file can't be read")
            return null
        }
        val mimeType = sharedHelpers.mimeType(context, uri, fileName)
        val created = attachmentsRepository.createAttachment(
            sectionName.value.orEmpty(),
            CreateAttachmentRequestDTO(fileName, mimeType),
        ).first { it !is ChatResultState.Loading }
        val response = created.data as CreateAttachmentResponse?
        if (created !is ChatResultState.ChatLoaded || response == null) {
            file.delete()
            onAttachmentFailed(created.message)
            return null
        }
        onAttachmentCreated()
        val uploaded = attachmentsRepository.uploadFile(response.presigned_url, file, mimeType).last()
        file.delete()
        if (uploaded !is ChatResultState.ChatLoaded) {
            onAttachmentFailed(uploaded.message)
            return null
        }
        // Status 2: its bytes are on the server, so a submission can mark it used or delete it there.
        val attachment = Attachment(response.id, response.file_name.ifEmpty { fileName }, response.public_url, response.mime_type.ifEmpty { mimeType }, status = 2)
        val attachments = latestAttachments + attachment
        latestAttachments = attachments
        attachmentsList.postValue(attachments)
        updatedAttachments.postValue(attachments)
        return attachment
    }

    /** The attachment exists on the service; its bytes are put next, so nothing shows yet. */
    fun onAttachmentCreated() {
        zs.c_2.a.h("Attachment created in ${sectionName.value}")
    }

    fun onAttachmentFailed(message: String? = null) {
        uploadError.postValue(message.orEmpty())
    }
}
