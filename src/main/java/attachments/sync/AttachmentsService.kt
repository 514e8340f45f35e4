package attachments.sync

import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import ws.o0_2
import ys.a_2
import ys.b_2
import ys.o_2
import ys.p_2
import ys.s_2
import ys.t_2
import ys.y_2

interface AttachmentsService {
    /**
     * Create and delete share this path; sectionName fills its placeholder.
     */
    @o_2("v1/{sectionName}/attachments")
    suspend fun createAttachment(
        @s_2("sectionName") sectionName: String,
        @a_2 requestBody: CreateAttachmentRequestDTO
    ): o0_2<CreateAttachmentResponse>

    /**
     * No path is given here; the request goes to the url argument as passed.
     */
    @p_2
    suspend fun uploadFile(
        @y_2 url: String,
        @a_2 requestBody: sr.o0_2
    ): o0_2<Void>

    @b_2("v1/{sectionName}/attachments")
    suspend fun deleteAttachments(
        @s_2("sectionName") sectionName: String,
        @t_2("attachment_ids") attachmentIds: String
    ): o0_2<Void>

    /**
     * Marks attachments already put to their upload URLs as used by [sectionName]'s items, so the
     * server keeps them. The ids go in the body as `attachment_ids`.
     */
    @o_2("v1/{sectionName}/attachments/uploaded")
    suspend fun uploadAttachments(
        @s_2("sectionName") sectionName: String,
        @a_2 body: Map<String, @JvmSuppressWildcards List<String>>
    ): o0_2<Void>
}
