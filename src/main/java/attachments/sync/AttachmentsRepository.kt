package attachments.sync

import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import app.result.ChatResultState.Loading
import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import utils.ChatUtils
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import coroutines.CoroutineUtils
import ws.*

class AttachmentsRepository(val api: AttachmentsService) {

    /**
     * Emits exactly one state, with no Loading first, unlike the create and upload flows.
     */
    fun deleteAttachments(sectionName: String, attachmentsIds: List<Double>): Flow<ChatResultState> =
        flow {
            attachmentsIds.isEmpty()

            // The ids are sent as their list text form in a single query parameter.
            val arrayJsonStr = attachmentsIds.toString()
            // For ids 12.0 and 7.0 the parameter is "[12.0, 7.0]"; Double ids keep their decimal
            // part.
            val response = try {
                api.deleteAttachments(sectionName, arrayJsonStr)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(CoroutineUtils.safeApiCall { throw e })
                return@flow
            }

            if (response.a()) {
                emit(ChatLoaded(Any()))
            } else {
                // A null C becomes an empty message, so an error state is still emitted.
                emit(
                    ChatError(
                        Any(),
                        message = response.a.C ?: "",
                        code = ChatUtils.toStatusCode(response.a.D)
                    )
                )
            }
        }

    /** Removes the attachments [ids] (as their text form) of [sectionName]; see [deleteAttachments]. */
    fun removeAttachments(sectionName: String, ids: List<String>): Flow<ChatResultState> =
        deleteAttachments(sectionName, ids.mapNotNull { it.toDoubleOrNull() })

    /** Gives the created attachment ([CreateAttachmentResponse]) typed, for the collectors that read it. */
    /**
     * Tells the server that the uploaded attachments [ids] belong to [sectionName]'s items (the
     * submit screen calls it with "assignments"). Emits loaded when the server took them, else an
     * error with its message and status.
     */
    fun uploadAttachments(sectionName: String, ids: List<String>): Flow<ChatResultState> =
        flow {
            emit(CoroutineUtils.safeApiCall { api.uploadAttachments(sectionName, mapOf("attachment_ids" to ids)) })
        }

    @Suppress("UNCHECKED_CAST")
    fun createAttachment(
        sectionName: String,
        createAttachmentRequestDTO: CreateAttachmentRequestDTO
    ): Flow<app.result.ChatResultState<CreateAttachmentResponse?>> =
        // Runs the flow on the given dispatcher.
        ms.a_2.E(
            flow {
                // Loading is emitted before the request so collectors can show progress during the
                // call.
                emit(Loading(null))
                emit(CoroutineUtils.safeApiCall { api.createAttachment(sectionName, createAttachmentRequestDTO) }
                    as app.result.ChatResultState<CreateAttachmentResponse?>)
            },
            mr.i0_2.b
        )

    fun uploadFile(url: String, file: File, type: String?): Flow<ChatResultState> =
        // Runs the flow on the given dispatcher.
        ms.a_2.E(
            flow {
                emit(Loading(Any()))
                emit(
                    CoroutineUtils.safeApiCall {
                        api.uploadFile(
                            url,
                            // Request body built from the file and its optional media type.
                            q3.f_2(type?.let { ar.g_2.l(it) }, file, 1)
                        )
                    }
                )
            },
            mr.i0_2.b
        )
}
