/*
 * Retrofit calls that post a ValidateEmailFormBody: one goes to the email_verification endpoint
 * with an untyped response, and the other to otp_verification, returning
 * EmailVerificationResponseDTO.
 */
package forms

import com.branelor.media.forms_v2.provider.repository.models.EmailVerificationResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.ValidateEmailFormBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EmailVerificationApi {
    @POST("api/v1/email_verification")
    suspend fun verifyEmail(@Body body: ValidateEmailFormBody): Response<Any>

    @POST("api/v1/otp_verification")
    suspend fun verifyOtp(@Body body: ValidateEmailFormBody): Response<EmailVerificationResponseDTO>
}
