package com.branelor.auth.login.ui

import analytics.Analytics
import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.common.base.NavigationViewModel
import classes.ClassesViewModel as ClassesRepository
import events.Event
import core.FlagManager
import dagger.hilt.android.lifecycle.HiltViewModel
import a7.AppDispatchers as DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository
import extensions.orFalse

/**
 * Drives the login screen: restores a stored session on start, starts login, and reports failures
 * by ending the session.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val application: Application,
    private val appScope: CoroutineScope,
    private val analytics: Analytics,
    val authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    val featureFlags: FlagManager,
    private val maxRetries: Int,
    private val dispatchersProvider: DispatchersProvider
) : NavigationViewModel() {

    /** The signed-in user, whose role the login's settings step reads to pick the reporting setting. */
    val featureRepository get() = authRepository

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val _loading = androidx.lifecycle.b1_2<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _event = MutableLiveData<Boolean>()
    val event: LiveData<Boolean>
        get() = _event

    /** A failed sign-in, told once ([showError]): the screen shakes its form. */
    val errorEvent = MutableLiveData<Event<Boolean>>()

    private val _navigation = MutableLiveData<String>()
    val navigation: LiveData<String>
        get() = _navigation

    private val _socialAuthFlow = androidx.lifecycle.b1_2<String>()
    val socialAuthFlow: LiveData<String>
        get() = _socialAuthFlow

    /**
     * StateFlow keeps its latest value, so the LiveData replays it to a newly attached observer.
     */
    private val _safeBrowsingState = MutableStateFlow(false)
    val safeBrowsingState = _safeBrowsingState.asLiveData()

    val isLoggedIn: LiveData<Boolean>

    lateinit var socialAuthHost: String

    lateinit var socialAuthScheme: String

    init {
        val loggedInState = authRepository.sharedPreferences.loggedInState()
        // Equal consecutive values are dropped, so observers only see real changes in logged-in
        // state.
        isLoggedIn = loggedInState.distinctUntilChanged { old, new -> old == new }.asLiveData()
        // Restore the session when a refresh token is stored
        if (loggedInState.value && !authRepository.sharedPreferences.getString("refresh_token", null).isNullOrBlank()) {
            setLoading()
            authRepository.loginEvents.post(Event(false))
            // Each emission clears loading. A failure goes through showError, which also logs out
            // and clears the session.
            authRepository.refreshSession()
                .onEach { _loading.value = false }
                .catch { showError(it.message.orEmpty()) }
                .launchIn(viewModelScope)
        }
    }

    fun login(deeplinkUrl: String?) {
        setLoading()
        // Runs in appScope on the io dispatcher, so the login continues even if this ViewModel is
        // cleared.
        appScope.launch(dispatchersProvider.io) {
            authRepository.login(deeplinkUrl)
        }
    }

    fun clearWebData(view: WebView) {
        // orFalse treats a null flag as false, so data is cleared when the flag is unset or false.
        if (!authRepository.mobileAuth2Flag.value.orFalse()) {
            WebStorage.getInstance().deleteAllData()
            val cookieManager = CookieManager.getInstance()
            // The null callback means removal is not awaited; flush then persists the cookie
            // store.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(view, true)
            view.run {
                clearHistory()
                clearCache(true)
                clearFormData()
                clearSslPreferences()
            }
        }
    }

    /**
     * Any error ends the session, not only failed logins.
     */
    fun showError(message: String) {
        _loading.value = false
        _errorMessage.value = message
        errorEvent.value = Event(true)

        authRepository.logout()
        authRepository.clearSession(viewModelScope)
    }

    fun setLoading() {
        // Writes only when not already true, so observers never get a repeated true.
        if (!_loading.value.orFalse())
        _loading.value = true
    }

    fun getString(@StringRes stringResId: Int): String = application.getString(stringResId)

    /** Shows the text [message] as the screen shows its errors, without ending the session. */
    fun showMessage(@StringRes message: Int) {
        _errorMessage.value = getString(message)
    }

    /** The session the login flow checks and saves: the repository keeps the user, tokens and logged-in mark. */
    val sessionManager: AuthRepository get() = authRepository

    /** Where a web sign-in's tokens are kept. */
    val tokenStorage: AuthRepository get() = authRepository

    /** The organizations a user reaches beyond their own (tenants) come with the signed-in user. */
    val tenantRepository: AuthRepository get() = authRepository

    /** Loads the user's account on the rooms (class) side, per organization. */
    val roomsRepository: RoomsInfoRepository get() = roomsInfoRepository

    /** The organization this app is made for; a user without tenants must belong to it. */
    val organizationId: Long get() = authRepository.clientId.toLong()

    /** Whether to remember the e-mail for the next login (`remember_me`). */
    val rememberMe = androidx.lifecycle.b1_2(authRepository.sharedPreferences.preferences.getBoolean("remember_me", false))

    /** The loading state, under the names the login flow and the screen's binding read. */
    val isLoading: androidx.lifecycle.b1_2<Boolean> get() = _loading
    val showProgress: androidx.lifecycle.b1_2<Boolean> get() = _loading

    /** Whether the web sign-in page shows (the binding's web view follows it); a provider card sets it. */
    val safeBrowsing = androidx.lifecycle.b1_2(false)

    /** The social sign-in page to open, and the signal to show it ([safeBrowsing]). */
    val socialAuth: androidx.lifecycle.b1_2<String> get() = _socialAuthFlow
    val openSocialAuth: androidx.lifecycle.b1_2<Boolean> get() = safeBrowsing

    /** Whether the e-mail sign-in sheet is shown. */
    val showEmailRegBottomSheet = androidx.lifecycle.b1_2(false)

    /** Clears an earlier attempt's outcome before a new login starts. */
    fun resetLoginState() {
        authRepository.loginState.value = null
    }

    /**
     * A web sign-in stored its tokens: renew the session to learn the user, then finish the login
     * as a password login does. A refused token ends in [showError].
     */
    fun onLoggedIn(tag: String) {
        authRepository.refreshSession()
            .onEach { onLoginSuccess(tag) }
            .catch { showError(it.message.orEmpty()) }
            .launchIn(viewModelScope)
    }

    /**
     * The token endpoint accepted the user [username]: run the login flow (checks, workspace, session).
     * A refusal the flow throws (a staff account) is shown as [showError] shows the others.
     */
    fun onLoginSuccess(username: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, error -> showError(error.message.orEmpty()) }) {
            login.flow.LoginFlow(this@LoginViewModel, username).invoke(this)
        }
    }
}
