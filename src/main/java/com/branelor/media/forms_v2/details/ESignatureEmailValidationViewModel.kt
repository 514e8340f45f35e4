package com.branelor.media.forms_v2.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel as BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.b1_2
import app.forms.details.EmailVerificationCollector
import app.result.ChatResultState
import events.Event
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import verification.EmailVerificationRepository
import javax.inject.Inject

@HiltViewModel
class ESignatureEmailValidationViewModel @Inject constructor(
    private val emailVerificationRepository: EmailVerificationRepository
) : BaseViewModel() {

    private val _isValidated = MutableLiveData<Boolean>()
    val isValidated = _isValidated

    /**
     * The flow is collected in viewModelScope, so it is cancelled when the ViewModel is cleared.
     * Each call starts a new collection.
     */
    fun verifyEmail(email: String, formId: String) {
        this.formId = formId
        emailVerificationRepository.verify(email, formId).launchIn(viewModelScope)
    }

    /** The outcome of each code check, once: true when the code matched the one sent. */
    val emailVerificationResult = b1_2<Event<Boolean>>()

    /** The form whose code was asked for last; the code check is for that form. */
    private var formId = ""

    /**
     * Checks [otp] against the code sent to [email]: each outcome goes to
     * [emailVerificationResult].
     */
    fun verifyOtp(email: String, otp: String) {
        viewModelScope.launch {
            emailVerificationRepository.verifyOtp(email, formId, otp)
                .collect(EmailVerificationCollector(this@ESignatureEmailValidationViewModel))
        }
    }


}
