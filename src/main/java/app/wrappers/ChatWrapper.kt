package app.wrappers

import app.result.ChatResultState
import com.branelor.media.forms_v2.provider.repository.models.EmailVerificationResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailFormBody
import forms.EmailVerificationApi
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * Wraps one of the app's APIs in calls that report as [ChatResultState] flows ([Loading], then
 * loaded or error), for the view model it is built for.
 */
class ChatWrapper(val api: Any) {

    // E-mail check by code (the e-signature of a form): api is an EmailVerificationApi.

    /** Asks the server to send a code to [email] for form [formId]. */
    fun verify(email: String, formId: String): Flow<ChatResultState<Any?>> =
        call { (api as EmailVerificationApi).verifyEmail(ValidateEmailFormBody(email, formId)) }

    /** Checks [otp] against the code sent to [email]; loaded with success false when it doesn't match. */
    fun verifyOtp(email: String, formId: String, otp: String): Flow<ChatResultState<EmailVerificationResponseDTO?>> =
        call { (api as EmailVerificationApi).verifyOtp(ValidateEmailFormBody(email, formId, otp)) }

    private fun <T> call(request: suspend () -> Response<T>): Flow<ChatResultState<T?>> = flow {
        emit(ChatResultState.Loading())
        val state: ChatResultState<T?> = try {
            val response = request()
            if (response.isSuccessful) {
                ChatResultState.ChatLoaded(response.body())
            } else {
                ChatResultState.ChatError(message = response.message(), code = response.code())
            }
        } catch (e: IOException) {
            ChatResultState.ChatError(message = e.message)
        }
        emit(state)
    }
}
