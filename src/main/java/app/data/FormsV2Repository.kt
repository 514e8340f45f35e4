package app.data

import app.result.ChatResultState
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitAnswer
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormResponse
import com.branelor.media.forms_v2.details.models.QuestionUI
import forms.FormDetails
import forms.FormsApi
import java.io.IOException
import retrofit2.HttpException
import utils.ChatUtils

/**
 * The forms (v2) of the school: a page of the list (optionally searched), a form's questions, and
 * sending a filled-in form.
 */
class FormsV2Repository(private val api: FormsApi) {
    /** Page [page] (from 1) of the forms whose names match [query]; also how many pages there are. */
    suspend fun getForms(page: Int, query: String?): Pair<List<FormV2>, Int> {
        val response = api.getForms(page, query?.takeIf { it.isNotEmpty() }, "icon")
        val document = response.body()
        if (!response.isSuccessful || document == null) throw HttpException(response)
        val totalPages = (document.meta?.get("total_pages") as? Number)?.toInt() ?: page
        return document.get().orEmpty().map { it.toFormV2() } to totalPages
    }

    /**
     * The forms the sections menu lists as shortcuts: the first page; none when they can't be
     * read, so the menu still shows the organization's sections.
     */
    suspend fun getForms(): List<FormV2> = runCatching { getForms(1, null).first }.getOrDefault(emptyList())

    /** The questions of form [formId], in order, with their options. */
    suspend fun getFormQuestions(formId: String): List<FormElementDTO> {
        val response = api.getFormElements(formId)
        val document = response.body()
        if (!response.isSuccessful || document == null) throw HttpException(response)
        return document.get().orEmpty().sortedBy { it.position ?: 0 }
    }

    /**
     * Form [formId] (found in the forms list) with its questions, or why it could not be read, as
     * the details' loader ([app.forms.details.loadFormDetails]) takes it.
     */
    suspend fun loadFormById(formId: String): Result<FormDetailsWithQuestions> = runCatching {
        var page = 1
        var form: FormV2? = null
        while (form == null) {
            val (forms, totalPages) = getForms(page, null)
            form = forms.firstOrNull { it.id == formId }
            if (page++ >= totalPages) break
        }
        FormDetailsWithQuestions(FormDetails(form ?: FormV2(formId), getFormQuestions(formId)))
    }

    /** The answers of the earlier response [responseId]: question id to its values. */
    suspend fun getFormResponse(responseId: String): Map<String, List<String>> {
        val response = api.getFormResponse(responseId)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return body.answers.associate { it.elementId to it.values }
    }

    /**
     * Sends the answers (question id to its value, or its list of values) as a response to
     * [formId]; [otpEmail] is the e-mail checked by code for an e-signature, "" when none was.
     * A refusal (a required answer missing, an unchecked e-mail) comes back as an error with the
     * server's message.
     */
    suspend fun submit(formId: String, otpEmail: String, answers: Map<String, Any?>): ChatResultState<SubmitFormResponse> = try {
        val body = SubmitFormBody(answers.mapNotNull { (id, value) ->
            val values = when (value) {
                null -> emptyList()
                is Collection<*> -> value.mapNotNull { it?.toString() }
                else -> listOf(value.toString())
            }
            values.takeIf { it.isNotEmpty() }?.let { SubmitAnswer(id, it) }
        })
        val response = api.submitResponse(formId, otpEmail, body)
        if (response.isSuccessful) {
            ChatResultState.ChatLoaded(response.body())
        } else {
            ChatResultState.ChatError(message = response.errorBody()?.string(), code = response.code())
        }
    } catch (e: IOException) {
        ChatResultState.ChatError(message = e.message)
    }

    private fun FormsResponseDTO.toFormV2() = FormV2(
        id = id.orEmpty(),
        uniqueId = uniqueId,
        name = name,
        status = status,
        closeDate = closeDate,
        brandId = brandId,
        description = description,
        body = body,
        formResponseFirstId = formResponseFirstId,
        formResponseOtherId = formResponseOtherId,
    )
}

/** What the details' loader reads for a form: the form with its questions. */
class FormDetailsWithQuestions(val formWithQuestions: FormDetails) {
    /** The questions as the details screen shows them. */
    fun toQuestionUi(): Result<List<QuestionUI>> = Result.success(ChatUtils.mapQuestions(formWithQuestions.questions))
}
