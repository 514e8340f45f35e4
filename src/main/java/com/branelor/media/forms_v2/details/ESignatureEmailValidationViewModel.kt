package com.branelor.media.forms_v2.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel as BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.launchIn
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
        emailVerificationRepository.verify(email, formId).launchIn(viewModelScope)
    }


}
