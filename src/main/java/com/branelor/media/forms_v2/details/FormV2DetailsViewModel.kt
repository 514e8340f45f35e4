package com.branelor.media.forms_v2.details

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import app.common.base.NavigationViewModel as BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import events.Event
import extensions.isNotNullOrEmpty
import formitems.FormQuestionItem
import app.data.BrandRepository
import app.data.FormsV2Repository
import app.result.ChatResultState
import com.branelor.media.forms_v2.provider.repository.models.BrandResponseDTO
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapping.FormV2Mapper
import mapping.map
import organization.OrganizationRepository
import java.util.ArrayList
import javax.inject.Inject

/**
 * This is shared by the details and disclosure screens at activity scope. State persists until
 * resetState is called.
 */
@HiltViewModel
class FormV2DetailsViewModel @Inject constructor(
    organizationRepository: OrganizationRepository,
    private val repository: FormsV2Repository,
    private val mapper: FormV2Mapper,
    private val brandRepository: BrandRepository
) : BaseViewModel() {

    /**
     * Set by loadForm. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var form: FormV2
    /**
     * If isSubmitted or isInitialized is true, loadForm skips the fetch, so answers already in
     * questionList are kept.
     */
    var isSubmitted = false
    var isInitialized = false

    init {
        organizationRepository.organizationSettings
            .filterNotNull()
            .map { it.accentColor }
            .asLiveData()
    }

    private val _errorEvent = MutableLiveData<Event<String>>()
    val errorEvent = _errorEvent

    init {
        MutableLiveData(ArrayList<FormQuestionItem>())
    }

    val questionList = MutableLiveData<List<FormQuestionItem>>()
    val questions = questionList
    private val _submitSuccess = MutableLiveData<Boolean>()
    val submitSuccess = _submitSuccess
    private val _submitError = MutableLiveData<String>()
    val submitError = _submitError
    private val _attachments = MutableLiveData<List<Any>>()
    val attachments = _attachments
    private val _isSubmitting = MutableLiveData<Boolean>()
    val isSubmitting = _isSubmitting
    private val _hasCloseDate = MutableLiveData<Boolean>()
    val hasCloseDate = _hasCloseDate
    private val _hasDescription = MutableLiveData<Boolean>()
    val hasDescription = _hasDescription
    private val _loading = MutableLiveData<Event<Boolean>>()
    val loading = _loading
    private val _approvalError = MutableLiveData<Event<String>>()
    val approvalError = _approvalError
    private val _approvalResult = MutableLiveData<Event<String>>()
    val approvalResult = _approvalResult
    private val _formDetails = MutableLiveData<FormV2>()
    val formDetails = _formDetails
    /**
     * Keyed by question id, or by "otp_email" for a validated email. This is cleared only by
     * resetState.
     */
    val pendingAnswers = ArrayMap<String, Any>()

    /**
     * A loading event is emitted before the fetch and cleared after it. When the fetch is skipped,
     * false is emitted right away.
     */
    fun loadForm(form: FormV2) {
        setLoading(true)
        this.form = form
        if (!isInitialized && !isSubmitted) {
            loadBrand(form)
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed.
                // A failed load reports the error and leaves the questions as they were.
                try {
                    questionList.value = mapper.map(repository.getFormQuestions(form.id))
                } catch (e: Exception) {
                    _errorEvent.value = Event(e.message.orEmpty())
                }
                // This is set only after the questions have been assigned.
                isInitialized = true
                setLoading(false)
            }
        } else {
            setLoading(false)
        }
    }

    fun setFormData(formData: FormV2) {
        _hasDescription.value = formData.description.isNotNullOrEmpty()
        _hasCloseDate.value = formData.closeDate.isNotNullOrEmpty()
    }

    /**
     * Clearing both flags makes the next loadForm fetch again. questionList keeps the old list
     * until that fetch replaces it.
     */
    fun resetState() {
        _isSubmitting.value = false
        isSubmitted = false
        isInitialized = false
        pendingAnswers.clear()
    }

    fun setLoading(loading: Boolean) {
        _loading.value = Event(loading)
    }

    /** The brand the form is shown with (name, logo, highlight colour), once loaded. */
    val formBrand = MutableLiveData<BrandResponseDTO>()

    /** Loads the brand of [form], if it has one. */
    fun loadBrand(form: FormV2) {
        val brandId = form.brandId?.takeIf { it.isNotBlank() } ?: return
        viewModelScope.launch {
            brandRepository.findBrandById(brandId).collect { brand -> brand?.let { formBrand.value = it } }
        }
    }

    /**
     * Sends the answers in [pendingAnswers] as the form's response, with the e-mail checked by
     * code ("otp_email") when the form has an e-signature. Success marks the form submitted
     * ([submitSuccess]); a refusal (a required answer missing, an unchecked e-mail) or a failure
     * gives the server's message in [submitError].
     */
    fun submitForm() {
        _isSubmitting.value = true
        val otpEmail = pendingAnswers["otp_email"]?.toString().orEmpty()
        val answers = pendingAnswers.filterKeys { it != "otp_email" }
        viewModelScope.launch {
            when (val result = repository.submit(form.id, otpEmail, answers)) {
                is ChatResultState.ChatLoaded -> {
                    isSubmitted = true
                    _submitSuccess.value = true
                }
                else -> _submitError.value = result.message.orEmpty()
            }
            _isSubmitting.value = false
        }
    }
}
