package forms

import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormResponse
import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FormsApi {
    @GET("/api/v1/forms?scope=visible_on_school_mobile_app&secondary_organization_id=[school_id]")
    suspend fun getForms(
        @Query("page[number]") page: Int?,
        @Query("query") searchText: String?,
        @Query("include") include: String?
    ): Response<JSONAPIDocument<List<FormsResponseDTO>>>

    /**
     * element_choices is always included; callers cannot change it.
     */
    @GET("/api/v1/forms/{formId}/elements?include=element_choices")
    suspend fun getFormElements(@Path("formId") formId: String): Response<JSONAPIDocument<List<FormElementDTO>>>

    /**
     * Every submission sends the X-otp-email header, since the argument is non-null.
     */
    @POST("/api/v1/forms/{formId}/responses")
    suspend fun submitResponse(
        @Path("formId") formId: String,
        @Header("X-otp-email") otpEmail: String,
        @Body body: SubmitFormBody
    ): Response<SubmitFormResponse>

    /** An earlier response to a form (its id is the form's form_response_first_id): its answers. */
    @GET("/api/v1/form_responses/{responseId}")
    suspend fun getFormResponse(@Path("responseId") responseId: String): Response<SubmitFormBody>

    /**
     * Sends a filled-in form of the forms list to the address the form gives ([url]); the body is
     * {"section":{"properties":{field: answer}}}.
     */
    @POST
    suspend fun submitForm(@Url url: String, @Body body: Any): Response<Any>
}
