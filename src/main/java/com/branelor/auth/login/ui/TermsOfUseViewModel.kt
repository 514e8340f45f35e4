package com.branelor.auth.login.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.common.base.NavigationViewModel
import c8.NotificationPrefs as SharedPrefsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import a7.AppDispatchers as DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.result.ChatResultState

@HiltViewModel
class TermsOfUseViewModel @Inject constructor(
    val authRepository: AuthRepository,
    private val sharedPreferences: SharedPrefsStore,
    dispatchersProvider: DispatchersProvider
) : NavigationViewModel() {

    private val _error = MutableLiveData<String>()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Mutable and public, so code outside this class can set the accepted state directly; false
     * until the server has the acceptance.
     */
    val accepted = MutableLiveData(false)

    private val _terms = MutableLiveData<String>()
    val terms: LiveData<String>
        get() = _terms

    private val _scrolled = androidx.lifecycle.b1_2(false)
    val scrolled: LiveData<Boolean>
        get() = _scrolled

    /** Set by the terms page once it is scrolled to its end. */
    val termsScrolledToEnd: androidx.lifecycle.b1_2<Boolean>
        get() = _scrolled

    private val _navigation = MutableLiveData<String>()
    val navigation: LiveData<String>
        get() = _navigation

    init {
        // Collected in viewModelScope, so the terms stop updating when this ViewModel is cleared.
        authRepository.getAccountTerms()
            .onEach { terms -> _terms.value = terms }
            .launchIn(viewModelScope)
    }

    fun onAcceptClicked() {
        // Launched in viewModelScope, so acceptance is cancelled if the screen's ViewModel is
        // cleared first.
        viewModelScope.launch {
            authRepository.acceptTerms()
        }
    }

    /**
     * Backing out of the terms declines them: the shell hears it, and the session ends, since the
     * app doesn't open before the terms are accepted.
     */
    fun onBackPressed() {
        authRepository.termsResult.value = ChatResultState.ChatError(true, null, -1)
        authRepository.logout()
    }
}
