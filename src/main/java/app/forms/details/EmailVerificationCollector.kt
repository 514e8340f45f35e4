/*
 * Turns result states from a flow into one-shot verification outcomes on the view model: a success
 * yields the response's success flag, and a failure yields false.
 */
package app.forms.details

import com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel
import com.branelor.media.forms_v2.provider.repository.models.EmailVerificationResponseDTO
import kotlinx.coroutines.flow.FlowCollector
import events.Event
import app.result.ChatResultState.ChatError as Failure
import app.result.AnyResultState as Resource
import app.result.ChatResultState.ChatLoaded as Success

internal class EmailVerificationCollector(
    private val model: ESignatureEmailValidationViewModel
) : FlowCollector<Resource?> {

    /**
     * Any other value, including null, is ignored; a success whose data is not an
     * EmailVerificationResponseDTO fails the cast with ClassCastException.
     */
    override suspend fun emit(value: Resource?) {
        if (value is Success) {
            val res = value.data() as EmailVerificationResponseDTO
            model.emailVerificationResult.k(Event(res.success))
        }
        if (value is Failure) {
            value.data()
            model.emailVerificationResult.k(Event(false))
        }
    }
}
