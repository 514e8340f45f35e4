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
import forms.FormDetails
import androidx.lifecycle.b1_2
import app.forms.details.BrandsResult
import app.forms.details.FormDetailsCollector
import app.forms.details.RequiredQuestion
import branding.BrandColor
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.media.forms_v2.details.models.toQuestionUi
import questions.PendingField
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
    val brandRepository: BrandRepository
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
        MutableLiveData(ArrayList<QuestionUI>())
    }

    val questionList = b1_2<List<QuestionUI>>()
    val questions = questionList

    /** The questions a loaded form's details give, as the details' collector ([FormDetailsCollector]) posts them. */
    @JvmField
    val brandLabel = questionList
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
     * false is emitted right away. Another form than the one held (the last one left by the bottom
     * bar, not by its back or close) starts afresh.
     */
    fun loadForm(form: FormV2) {
        setLoading(true)
        if (::form.isInitialized && this.form.id != form.id) resetState()
        this.form = form
        if (!isInitialized && !isSubmitted) {
            loadBrand(form)
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed.
                // A failed load reports the error and leaves the questions as they were.
                try {
                    questionList.value = mapper.map(repository.getFormQuestions(form.id)).map { it.toQuestionUi() }
                    // This is set only after the questions have been assigned.
                    isInitialized = true
                } catch (e: Exception) {
                    _errorEvent.value = Event(e.message.orEmpty())
                }
                setLoading(false)
            }
        } else {
            setLoading(false)
        }
    }

    fun setFormData(formData: FormV2) {
        _formDetails.value = formData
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
        pendingFields.clear()
        requiredQuestions.value = emptyList()
    }

    fun setLoading(loading: Boolean) {
        _loading.value = Event(loading)
    }

    /** The repository the details' loader ([app.forms.details.loadFormDetails]) reads through. */
    val formRepository get() = repository

    /** What the details' loader read: the questions (or why they could not be read), the form's text, its brand. */
    val _formWithQuestions = MutableLiveData<Result<List<QuestionUI>>>()
    val _formBody = MutableLiveData<String?>()
    val _formBrand = MutableLiveData<BrandsResult>()

    /** The form the screen shows (set with its data), whose earlier response the loader reads. */
    val _form get() = _formDetails

    /** Takes the answers of the earlier response [responseId] as this form's answers (what a submit sends). */
    fun loadFormResponse(responseId: String) {
        viewModelScope.launch {
            try {
                pendingAnswers.putAll(repository.getFormResponse(responseId))
            } catch (e: Exception) {
                _errorEvent.value = Event(e.message.orEmpty())
            }
        }
    }

    /** The brand the form is shown with (name, logo, highlight colour), once loaded. */
    val formBrand = MutableLiveData<BrandResponseDTO>()

    /** Loads the brand of [form], if it has one; a form without one shows none (not the last form's). */
    fun loadBrand(form: FormV2) {
        val brandId = form.brandId?.takeIf { it.isNotBlank() }
            ?: return run { formBrand.value = null; brandColor.value = ChatResultState.ChatLoaded(null) }
        viewModelScope.launch {
            brandRepository.findBrandById(brandId).collect { brand ->
                brand?.let {
                    formBrand.value = it
                    brandColor.value = ChatResultState.ChatLoaded(BrandColor(it.name, it.highlightColor, it.imageURL, it.name))
                }
            }
        }
    }

    /** The questions a submit found unanswered (required) or wrongly answered, each at its row; the rows mark them. */
    val requiredQuestions = MutableLiveData<List<RequiredQuestion>>()
    val validationErrors get() = requiredQuestions
    val invalidQuestions get() = requiredQuestions
    val missingRequiredQuestions get() = requiredQuestions

    /** The first of [requiredQuestions], once per submit: the screen scrolls to it. */
    val firstRequiredQuestion = MutableLiveData<Event<RequiredQuestion>>()

    /** True when a submit found nothing answered. */
    val emptyForm = MutableLiveData<ChatResultState<Boolean>>()

    /**
     * A submit's outcome: false once the server stored the response, true when it refused it, as
     * the details' collector ([FormDetailsCollector], its submit case 1) posts it.
     */
    @JvmField
    val mutableSubmitting = b1_2<ChatResultState<Boolean>>()

    /** A form's details with its questions once loaded, as the details' collector (its case 0) posts them. */
    @JvmField
    val mutableDetails = b1_2<ChatResultState<FormDetails>>()

    /** The e-signature disclosures approved, by question. */
    val pendingFields = ArrayList<PendingField>()

    /** An e-signature's sign button was tapped: the question whose disclosure to show. */
    val questionClicks = b1_2<Event<Int>>()

    /** True when the signature's e-mail must be checked by code before the form can be sent. */
    val emailValidation = MutableLiveData<Event<Boolean>>()

    /** The brand's colour, logo and name for the header. */
    val brandColor = MutableLiveData<ChatResultState<BrandColor>>()

    /** Keeps [email] as the signature's checked e-mail. */
    fun verifyOtp(email: String) {
        pendingAnswers["otp_email"] = email
    }

    /**
     * The rows that keep the form from being sent: a required question unanswered, or an e-mail
     * or phone number that isn't one. Positions are the rows' in the list.
     */
    fun findRequiredQuestions(questions: List<QuestionUI>): List<RequiredQuestion> = questions.mapIndexedNotNull { index, question ->
        val invalid = (question as? QuestionUI.EmailQuestion)?.hasError() == true ||
            (question as? QuestionUI.PhoneNumberQuestion)?.hasError() == true
        RequiredQuestion(question, index).takeIf { invalid || question.required && !question.hasAnswer() }
    }

    /**
     * Checks the answers before sending them: nothing answered gives [emptyForm]; questions left
     * unanswered or wrongly answered go to [requiredQuestions] (the first to [firstRequiredQuestion]);
     * a signed form whose e-mail isn't checked yet asks for the check ([emailValidation]). Otherwise
     * each answer goes into [pendingAnswers] by question id and the response is sent.
     */
    fun submitForm() {
        val questions = questionList.value.orEmpty()
        if (questions.none { it.hasAnswer() }) {
            emptyForm.value = ChatResultState.ChatLoaded(true)
            return
        }
        val required = findRequiredQuestions(questions)
        requiredQuestions.value = required
        if (required.isNotEmpty()) {
            firstRequiredQuestion.value = Event(required.first())
            return
        }
        if (questions.any { it is QuestionUI.ESignatureQuestion && it.hasAnswer() } && pendingAnswers["otp_email"] == null) {
            emailValidation.value = Event(true)
            return
        }
        questions.forEach { question ->
            val answer = question.answerValue()
            if (answer != null) pendingAnswers[question.id.toString()] = answer else pendingAnswers.remove(question.id.toString())
        }
        send()
    }

    /**
     * Sends the answers in [pendingAnswers] as the form's response, with the e-mail checked by
     * code ("otp_email") when the form has an e-signature. Success marks the form submitted
     * ([submitSuccess]); a refusal (a required answer missing, an unchecked e-mail) or a failure
     * gives the server's message in [submitError]. Either outcome reaches [mutableSubmitting]
     * through the details' collector (its submit case).
     */
    private fun send() {
        _isSubmitting.value = true
        val otpEmail = pendingAnswers["otp_email"]?.toString().orEmpty()
        val answers = pendingAnswers.filterKeys { it != "otp_email" }
        viewModelScope.launch {
            val result = repository.submit(form.id, otpEmail, answers)
            if (result is ChatResultState.ChatLoaded) {
                resetState()
                _submitSuccess.value = true
            } else {
                _submitError.value = result.message.orEmpty()
            }
            FormDetailsCollector(this@FormV2DetailsViewModel, 1).emit(result)
            _isSubmitting.value = false
        }
    }
}
