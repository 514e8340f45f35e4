package app.auth

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import c8.NotificationPrefs
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import com.branelor.auth.provider.repository.models.MobileSettingsDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.User
import com.google.gson.Gson
import core.FlagManager
import events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID

import app.network.safeApiCall
import com.branelor.auth.provider.repository.models.NotificationPreferenceBody
import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO
import com.branelor.auth.provider.repository.models.NotificationSettingDTO
import com.branelor.auth.provider.repository.models.TimeZoneBody
import preference.NotificationPreference

/**
 * The signed-in session: logs in (password or the tokens a web sign-in hands back), keeps the
 * access and refresh tokens and the user in [sharedPreferences], renews the access token with the
 * refresh token, and logs out. The access token goes to [authInterceptor], so every call on the
 * rooms and identity hosts carries it. [clientId] is the organization this app is made for; the
 * terms, subscriptions and mobile settings calls name it.
 *
 * The Continuation helpers beside this class make the API calls that need the user or this device
 * ([api], [userId], [deviceId], [deviceType]).
 */
class AuthRepository(
    val api: AuthApi,
    val sharedPreferences: NotificationPrefs,
    val authInterceptor: AuthInterceptor,
    val clientId: Int,
    val appScope: CoroutineScope,
) {
    /** The same preference file, under the name the login flow reads it by. */
    val preferences: NotificationPrefs get() = sharedPreferences

    val deviceType: String = DEVICE_TYPE

    private val _user = MutableStateFlow(storedUser())
    val user: StateFlow<User> = _user.asStateFlow()

    /** The signed-in user's id as the API paths take it; empty when nobody is signed in. */
    val userId: StateFlow<String> = _user.map { userIdOf(it) }
        .stateIn(appScope, SharingStarted.Eagerly, userIdOf(_user.value))

    /** The signed-in user, for screens that show who is signed in. */
    val currentUser: StateFlow<User> get() = user

    /** Login progress as the login screen shows it; the password login sets it. */
    val loginState = MutableStateFlow<ChatResultState<*>?>(null)

    /** Set when the signed-in user still has to accept the terms of use. */
    val confirmationRequired = MutableStateFlow<ChatResultState<Boolean>?>(null)

    /** Whether a user is signed in, as a result the shell reads (`logged_in`). */
    val authState: StateFlow<ChatResultState<Boolean>> = sharedPreferences.loggedInState()
        .map { signedInState(it) }
        .stateIn(appScope, SharingStarted.Eagerly, signedInState(sharedPreferences.loggedInState().value))

    /** Signed in is loaded true; signed out is an error of code -1, which sends the shell to the login. */
    private fun signedInState(signedIn: Boolean): ChatResultState<Boolean> =
        if (signedIn) ChatLoaded(true) else ChatError(false, null, -1)

    /** Whether the rooms (class) side is open to this user: true while signed in. */
    val mobileLoginEnabled: StateFlow<ChatResultState<Boolean>> get() = authState

    /** Whether the sign-in went through the web (SSO) pages, whose cookies the login screen keeps. */
    val mobileAuth2Flag = MutableStateFlow<Boolean?>(sharedPreferences.preferences.getBoolean(KEY_WEB_LOGIN, false))

    /** [mobileAuth2Flag] as a result, for the shell. */
    val alternateLoginEnabled: Flow<ChatResultState<Boolean>> = mobileAuth2Flag.map { ChatLoaded(it == true) }

    /** Whether the first-run hints are still to be shown (`onboarding_seen` not yet set). */
    val onboarding = MutableLiveData(!sharedPreferences.preferences.getBoolean(KEY_ONBOARDING_SEEN, false))

    /** The login screen's one-time events (false: a stored session is being restored). */
    val loginEvents = EventLiveData<Event<Boolean>>()

    /** The outcome of the terms-of-use screen (accepted or backed out of), for the shell. */
    val termsResult = MutableLiveData<ChatResultState<*>>()

    /** This device's id, made once and kept; the device record and push settings name it. */
    fun deviceId(): String = sharedPreferences.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString()
        .also { sharedPreferences.putString(KEY_DEVICE_ID, it) }

    /**
     * Logs in with e-mail and password. Success stores the session (not yet marked logged in: the
     * login flow does that after its checks); a wrong password or an unknown account gives an
     * error with the server's message.
     */
    suspend fun login(email: String, password: String): ChatResultState<User> {
        val response = try {
            api.login(LoginUserDTO(email, password))
        } catch (e: Exception) {
            return ChatError(null, e.message, -1)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return ChatError(null, errorMessage(response), response.code())
        }
        storeTokens(body)
        return ChatLoaded(_user.value)
    }

    /**
     * Finishes a web (SSO) sign-in: the page's final address carries the access and refresh
     * tokens (`auth._token.branelor`, `auth._refresh_token.branelor`); with them the session is
     * renewed, which also brings the user.
     */
    suspend fun login(deeplinkUrl: String?) {
        val uri = deeplinkUrl?.let { Uri.parse(it) } ?: return
        val token = uri.getQueryParameter(WEB_TOKEN) ?: return
        val refreshToken = uri.getQueryParameter(WEB_REFRESH_TOKEN) ?: return
        authInterceptor.token = token
        sharedPreferences.putString(KEY_ACCESS_TOKEN, token)
        sharedPreferences.putString(KEY_REFRESH_TOKEN, refreshToken)
        mobileAuth2Flag.value = true
        sharedPreferences.putBoolean(KEY_WEB_LOGIN, true)
        loginState.value = try {
            refresh()
            ChatLoaded(_user.value)
        } catch (e: Exception) {
            ChatError(null, e.message, -1)
        }
    }

    /**
     * Renews the session with the stored refresh token and emits the user. A missing or refused
     * refresh token makes the flow fail, so the caller ends the session.
     */
    fun refreshSession(): Flow<User> = flow { emit(refresh()) }

    private suspend fun refresh(): User {
        val refreshToken = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
        check(!refreshToken.isNullOrBlank()) { "No session to restore" }
        val response = api.refreshToken(RefreshTokenDTO(refreshToken))
        val body = response.body()
        if (!response.isSuccessful || body == null) throw IllegalStateException(errorMessage(response))
        storeTokens(body)
        return _user.value
    }

    /** Keeps the access token a web sign-in handed back. */
    fun saveJwt(token: String) {
        authInterceptor.token = token
        sharedPreferences.putString(KEY_ACCESS_TOKEN, token)
    }

    /** Keeps the refresh token a web sign-in handed back. */
    fun saveRefreshToken(token: String) = sharedPreferences.putString(KEY_REFRESH_TOKEN, token)

    /** The signed-in user, each time the session changes. */
    fun observeSession(): Flow<User> = user

    /** Marks the session signed in or out (`logged_in`), which the shell and login screen follow. */
    fun setLoggedIn(loggedIn: Boolean) = sharedPreferences.putBoolean(NotificationPrefs.KEY_LOGGED_IN, loggedIn)

    /** Keeps the user of this session for the next start. */
    fun saveSession() = sharedPreferences.putString(KEY_USER, Gson().toJson(_user.value))

    /** The key the user's settings are read by: the signed-in user's id. */
    fun getUserKey(): String = userId.value

    /** The organization's mobile settings (flagged messages, chat size, behavior). */
    fun getMobileSettings(): Flow<ChatResultState<MobileSettingsDTO>> = flow {
        val token = "Bearer " + sharedPreferences.getString(KEY_ACCESS_TOKEN, "")
        emit(resultOf { api.getMobileSettings(token, clientId) })
    }

    /**
     * Stores in [flags] the product switches the feature-switch service has for the signed-in user. It runs in
     * the app's scope, so the login screen going away doesn't cancel it; nothing is stored when it can't be read.
     */
    fun loadFeatureSwitches(flags: FlagManager) = appScope.launch {
        resultOf { api.getFeatureSwitches(getUserKey()) }.data?.forEach { (name, on) -> flags.putValue(on, name) }
    }

    /** The terms of use as HTML, once loaded; nothing when they can't be read. */
    fun getAccountTerms(): Flow<String> = flow {
        val response = api.getTermsOfUse()
        response.body()?.body?.let { emit(it) }
    }

    /**
     * Accepts the terms for the signed-in user. Once the server has it, the user no longer needs
     * confirmation and the session is marked signed in.
     */
    suspend fun acceptTerms(): ChatResultState<Any?> {
        val result = resultOf { acceptTermsContinuation(this) }
        if (result is ChatLoaded) {
            _user.value = _user.value.copy(needsConfirmation = false)
            saveSession()
            confirmationRequired.value = ChatLoaded(false)
            setLoggedIn(true)
            termsResult.postValue(ChatLoaded(true))
        }
        return result
    }

    /**
     * Signs out: forgets the tokens and marks the session signed out. The device record is
     * removed on the server in the background; its outcome doesn't matter here.
     */
    fun logout() {
        val sessionToken = authInterceptor.token
        val signedIn = userId.value.isNotEmpty() && sessionToken != null
        if (signedIn) appScope.launch {
            runCatching { deleteDeviceTokenContinuation(this@AuthRepository) }
            if (authInterceptor.token == sessionToken) authInterceptor.token = null
        } else authInterceptor.token = null
        sharedPreferences.putString(KEY_ACCESS_TOKEN, null)
        sharedPreferences.putString(KEY_REFRESH_TOKEN, null)
        setLoggedIn(false)
    }

    /** Forgets the user and the session's state, after [logout]. */
    fun clearSession(scope: CoroutineScope) {
        scope.launch {
            sharedPreferences.putString(KEY_USER, null)
            sharedPreferences.putBoolean(KEY_WEB_LOGIN, false)
            mobileAuth2Flag.value = false
            confirmationRequired.value = null
            loginState.value = null
            _user.value = User()
        }
    }

    private fun storeTokens(body: AuthTokenDTO) {
        authInterceptor.token = body.accessToken
        sharedPreferences.putString(KEY_ACCESS_TOKEN, body.accessToken)
        sharedPreferences.putString(KEY_REFRESH_TOKEN, body.refreshToken)
        body.user?.let { _user.value = it }
    }

    private fun storedUser(): User = sharedPreferences.getString(KEY_USER, null)
        ?.let { runCatching { Gson().fromJson(it, User::class.java) }.getOrNull() } ?: User()

    private fun userIdOf(user: User): String = if (user.id == 0L) "" else user.id.toString()

    private fun errorMessage(response: retrofit2.Response<*>): String {
        val text = runCatching { response.errorBody()?.string() }.getOrNull().orEmpty()
        return runCatching { Gson().fromJson(text, Map::class.java)["message"] as String? }.getOrNull()
            ?: response.message().ifBlank { "Error ${response.code()}" }
    }

    private suspend fun <T> resultOf(call: suspend () -> retrofit2.Response<T>): ChatResultState<T> = try {
        val response = call()
        if (response.isSuccessful) ChatLoaded<T>(response.body()) else ChatError(null, errorMessage(response), response.code())
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        ChatError(null, e.message, -1)
    }

    /** Live data whose value is set from any thread ([post]). */
    class EventLiveData<T> : MutableLiveData<T>() {
        fun post(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    // Settings: the user's notification preferences and time zone.

    /** The user's notification settings as the server lists them; [savePreference] keeps them current. */
    val notificationSettings = MutableStateFlow<List<NotificationSettingDTO>>(emptyList())

    /** The same settings as preferences (service, channel, enabled), for the screens that switch them. */
    val state: StateFlow<List<NotificationPreference>> = notificationSettings
        .map { settings -> settings.map { NotificationPreference(it.userNotificationConnectorId, it.medium, it.alertedUserAtStartTime) } }
        .stateIn(appScope, SharingStarted.Eagerly, emptyList())

    /** The user's time zone (its name as the server lists it); empty until [loadTimeZone] reads it or one is set. */
    val selectedTimeZone = MutableStateFlow("")

    /** Reads the signed-in user's time zone from the server into [selectedTimeZone]; on failure it stays as it was. */
    suspend fun loadTimeZone() {
        val result = safeApiCall { api.getUser(userId.value) }
        if (result is ChatLoaded) result.data?.let { selectedTimeZone.value = it.data.attributes.timeZone }
    }

    /** Reads the user's notification settings from the server; on failure they stay as they were. */
    suspend fun loadNotificationSettings(): ChatResultState<List<NotificationSettingDTO>> {
        val result = safeApiCall { api.getNotificationPreferences() }
        if (result is ChatLoaded) notificationSettings.value = result.data.orEmpty()
        return result
    }

    /** Turns [channel] of [service] on or off on the server; the caller keeps what it answers ([savePreference]). */
    suspend fun updateNotificationPreferences(service: String, channel: String, enabled: Boolean): ChatResultState<NotificationPreferenceResponseDTO> =
        safeApiCall { api.updateNotificationPreferences(NotificationPreferenceBody(service, channel, enabled)) }

    /** Keeps [preference] as the user's setting for its service and channel, replacing the one before. */
    fun savePreference(preference: NotificationPreference) {
        val setting = NotificationSettingDTO(preference.service, preference.channel, preference.enabled)
        notificationSettings.value = notificationSettings.value
            .filterNot { it.userNotificationConnectorId == setting.userNotificationConnectorId && it.medium == setting.medium } + setting
    }

    /** [savePreference], under the name the messages screen calls. */
    fun updatePreference(preference: NotificationPreference) = savePreference(preference)

    /** The time zones the server offers, as one result. */
    fun getTimeZones(): Flow<Any?> = flow { timeZonesFlowContinuation(this@AuthRepository, this) }

    /** Sets the signed-in user's time zone to [timeZone] on the server, and emits the result. */
    fun updateTimeZone(timeZone: String): Flow<ChatResultState<Any>> = flow {
        val id = userId.value
        emit(safeApiCall { api.updateTimeZone(id, TimeZoneBody(id, timeZone)) })
    }

    // Push: the messaging service hands the device's new messaging token to the identity server.

    /** The access token the session holds now; null while signed out. */
    val token: StateFlow<String?>
        get() = MutableStateFlow(sharedPreferences.getString(KEY_ACCESS_TOKEN, null)).asStateFlow()

    /**
     * Records this device ([deviceId], the id sign-out deletes) for the signed-in user when its messaging
     * token [fcmToken] is new (the token itself goes to the school-app server), in the app's scope so it
     * outlives the service that asks; [accessToken] is the session's.
     */
    fun updateToken(accessToken: String?, fcmToken: String) = appScope.launch {
        if (accessToken != null) safeApiCall { recordDeviceContinuation(this@AuthRepository, userId.value) }
    }

    // Behavior: what the signed-in user may see.

    /** The signed-in user's permissions, from their role. */
    val permissions: StateFlow<Permissions>
        get() = MutableStateFlow(Permissions(_user.value.role)).asStateFlow()

    /** [permissions], as the login's settings step reads them to pick the user's reporting setting. */
    val featureState: StateFlow<Permissions> get() = permissions

    companion object {
        const val DEVICE_TYPE = "android"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_USER = "session_user"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_WEB_LOGIN = "web_login"
        const val KEY_ONBOARDING_SEEN = "onboarding_seen"
        const val WEB_TOKEN = "auth._token.branelor"
        const val WEB_REFRESH_TOKEN = "auth._refresh_token.branelor"
    }
}
