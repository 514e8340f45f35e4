package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A filled-in form: one answer per answered question. */
@Keep
data class SubmitFormBody(
    @SerializedName("answers") val answers: List<SubmitAnswer>,
)

/** The answer to question [elementId]; several picked options are sent as several values. */
@Keep
data class SubmitAnswer(
    @SerializedName("element_id") val elementId: String,
    @SerializedName("values") val values: List<String>,
)

/** The stored response: its id and status. */
@Keep
data class SubmitFormResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
)

/** The e-mail to send a code to, for form [formId]; with the code ([otp]) when checking it. */
@Keep
data class ValidateEmailFormBody(
    @SerializedName("email") val email: String,
    @SerializedName("form_id") val formId: String,
    @SerializedName("otp") val otp: String? = null,
)

/** Whether the code matched the one sent to the e-mail. */
@Keep
data class EmailVerificationResponseDTO(
    @SerializedName("success") val success: Boolean = false,
)

/** A form's brand: its name, logo and highlight colour. */
@Keep
data class BrandResponseDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageURL: String? = null,
    @SerializedName("highlight_color") val highlightColor: String? = null,
)
