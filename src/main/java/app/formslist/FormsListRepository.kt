package app.formslist

import app.data.FormsV2Repository
import app.json.ColorParser
import app.result.ChatResultState
import java.io.IOException
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import forms.FormsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The forms list (forms v1 screen): the school's forms whose names match a query, through the
 * forms API ([source]), and sending a filled-in one; [mapper] gives each form its strip colour.
 */
class FormsListRepository(private val mapper: ColorParser, private val source: FormsApi) {
    private val forms = FormsV2Repository(source)

    /** Emits the forms whose names match [query] (all of them for null or ""), every page of them. */
    fun getForms(query: String?): Flow<List<FormV2>> = flow {
        val first = forms.getForms(1, query)
        val all = first.first.toMutableList()
        for (page in 2..first.second) all += forms.getForms(page, query).first
        emit(all)
    }

    /**
     * Sends a filled-in form to [url] (the address the form gives) with [body]: loading, then the
     * server's answer, or an error with its message when it refuses the form or can't be reached.
     */
    fun submitForm(url: String, body: Any): Flow<ChatResultState<Any?>> = flow {
        emit(ChatResultState.Loading())
        emit(
            try {
                val response = source.submitForm(url, body)
                if (response.isSuccessful) {
                    ChatResultState.ChatLoaded(response.body())
                } else {
                    ChatResultState.ChatError(message = response.errorBody()?.string(), code = response.code())
                }
            } catch (e: IOException) {
                ChatResultState.ChatError(message = e.message)
            }
        )
    }

    /** The questions of [form], in order, to be filled in; none when they can't be read. */
    suspend fun getFields(form: FormV2): List<FormElementDTO> = runCatching { forms.getFormQuestions(form.id) }.getOrDefault(emptyList())

    /** Where a filled-in [form] is sent: its address on the forms service's host, as [source]'s paths are. */
    fun submitUrlOf(form: FormV2): String = "/api/v1/forms/${form.id}/submissions"

    /** The colour of [form]'s strip in the list. */
    fun colorOf(form: FormV2): Int = mapper.mapToColor(form.id)
}
