/*
 * Declares the suspend endpoints that AuthRepository reaches through its api property, covering
 * tokens, time zones, user settings, terms, password reset and device records. Each method names a
 * relative path, and any user, client or token ids go into the braces in that path. Every method
 * returns its answer wrapped in o0_2. The helpers in this package pass those wrapped answers on,
 * either directly or through safeApiCall when a flow emits them.
 */
package app.auth

import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import com.branelor.auth.provider.repository.models.MobileSettingsDTO
import com.branelor.auth.provider.repository.models.NotificationPreferenceBody
import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO
import com.branelor.auth.provider.repository.models.NotificationSettingDTO
import com.branelor.auth.provider.repository.models.RecordDeviceBody
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.SubscriptionDTO
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import com.branelor.auth.provider.repository.models.TimeZoneBody
import com.branelor.auth.provider.repository.models.TimeZoneItem

import sr.g0_2
import sr.u0_2

import ws.o0_2

interface AuthApi {
    /**
     * Shares its path with refreshToken; only the body differs, a LoginUserDTO here, and both
     * answer with an AuthTokenDTO.
     */
    @ys.o_2("oauth/token")
    suspend fun login(@ys.a_2 body: LoginUserDTO): o0_2<AuthTokenDTO>

    /**
     * Same path as login; the RefreshTokenDTO body is what sets this request apart.
     */
    @ys.o_2("oauth/token")
    suspend fun refreshToken(
        @ys.a_2 body: RefreshTokenDTO
    ): o0_2<AuthTokenDTO>

    /**
     * Takes no arguments; timeZonesContinuation calls it, and timeZonesFlowContinuation emits the
     * result after safeApiCall.
     */
    @ys.f_2("time_zones.json")
    suspend fun getTimeZones(): o0_2<List<TimeZoneItem>>

    /** The user's notification settings, as [updateNotificationPreferences] changes them. */
    @ys.f_2("api/v1/users/notification_preferences")
    suspend fun getNotificationPreferences(): o0_2<List<NotificationSettingDTO>>

    /**
     * Sends a fixed header line along with the body; getNotificationPreferences reads from the
     * same path.
     */
    @ys.k_2("Accept: application/json")
    @ys.p_2("api/v1/users/notification_preferences")
    suspend fun updateNotificationPreferences(@ys.a_2 body: NotificationPreferenceBody): o0_2<NotificationPreferenceResponseDTO>

    @ys.f_2("api/v1/clients/{clientId}/subscriptions")
    suspend fun getSubscriptions(@ys.s_2("clientId") clientId: Int?): o0_2<SubscriptionDTO>

    /**
     * Unlike the other methods, takes the Authorization header value as an argument, so the caller
     * must supply the token string itself.
     */
    @ys.f_2("api/v1/clients/{clientId}/mobile_settings")
    suspend fun getMobileSettings(
        @ys.i_2("Authorization") token: String,
        @ys.s_2("clientId") clientId: Int?
    ): o0_2<MobileSettingsDTO>

    /** The product switches (name -> on) that the feature-switch service has for the user [userKey]. */
    @ys.f_2("feature_switches/{user_key}")
    suspend fun getFeatureSwitches(@ys.s_2("user_key") userKey: String): o0_2<Map<String, Boolean>>

    @ys.f_2("api/v1/terms_of_use")
    suspend fun getTermsOfUse(): o0_2<TermsOfUseDTO>

    /**
     * Takes a nullable list of parts; resetPasswordContinuation passes null for an empty email and
     * a single user[email] part otherwise.
     */
    @ys.l_2
    @ys.o_2("users/password")
    suspend fun resetPassword(
        @ys.q_2 resetPasswordParts: List<g0_2>?
    ): o0_2<u0_2>

    /**
     * deleteDeviceTokenContinuation fills token_id with the repository's device id, not with an
     * auth token.
     */
    @ys.b_2("api/v1/users/{user_id}/device_tokens/{token_id}")
    suspend fun deleteDeviceToken(
        @ys.s_2("user_id") userId: String,
        @ys.s_2("token_id") token: String
    ): o0_2<Any>

    /** The user's document, as [updateTimeZone] writes it: the user's time zone. */
    @ys.f_2("api/v1/users/{user_id}")
    suspend fun getUser(@ys.s_2("user_id") userId: String): o0_2<TimeZoneBody>

    /**
     * Writes the TimeZoneBody that getUser reads from the same path and sends a fixed Content-Type
     * header line.
     */
    @ys.k_2("Content-Type: application/vnd.api+json")
    @ys.p_2("api/v1/users/{user_id}")
    suspend fun updateTimeZone(
        @ys.s_2("user_id") userId: String,
        @ys.a_2 body: TimeZoneBody
    ): o0_2<Any>

    /**
     * Sends no body; the user id in the path is the only argument.
     */
    @ys.o_2("api/v1/users/{user_id}/accept_terms_of_use")
    suspend fun acceptTermsOfUse(
        @ys.s_2("user_id") userId: String,
    ): o0_2<Any>

    /**
     * recordDeviceContinuation builds the body from the device id and the device type.
     */
    @ys.o_2("api/v1/users/{user_id}/record_device")
    suspend fun recordDevice(
        @ys.s_2("user_id") userId: String,
        @ys.a_2 body: RecordDeviceBody
    ): o0_2<Any>
}
