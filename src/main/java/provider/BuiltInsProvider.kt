package provider

import kotlin.coroutines.Continuation

/**
 * A forms-details step whose suspending call `app.forms.details.FormDetailsContinuation` resumes:
 * [execute] takes the value and the continuation to go on with, and gives its result or the
 * suspension marker. Only that member is called, so only it is declared.
 */
interface BuiltInsProvider {
    fun execute(value: Any?, continuation: Continuation<Any?>): Any?
}
