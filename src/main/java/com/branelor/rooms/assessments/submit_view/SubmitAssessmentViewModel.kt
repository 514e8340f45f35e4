package com.branelor.rooms.assessments.submit_view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.assessments.AssessmentRepository
import app.common.base.NavigationViewModel
import app.domain.QuestionType
import app.models.Choice
import app.result.ChatResultState
import app.util.SharedHelpers
import com.branelor.rooms.assessments.submit_view.models.QuestionUI
import com.branelor.rooms.assessments.submit_view.models.QuestionUI.QuestionChoiceUI
import com.branelor.rooms.assessments.submit_view.models.QuestionUI.QuestionTextUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The take-an-assessment screen: loads the questions, keeps the answers as they are given (one choice
 * for a single-choice question, any number otherwise, text up to the question's maximum length) and
 * turns them in.
 */
class SubmitAssessmentViewModel(
    val application: Application,
    private val assessmentRepository: AssessmentRepository,
    val sharedHelpers: SharedHelpers,
) : NavigationViewModel() {

    /** The questions with the answers given so far. */
    val questions = MutableStateFlow<List<QuestionUI>>(emptyList())

    /** The load's state, then the turn-in's: loading, loaded (with the status) or failed. */
    val state = MutableStateFlow<ChatResultState<String>>(ChatResultState.Loading())

    /** True when every text answer fits its question's maximum length, so the answers can be turned in. */
    val isValid: LiveData<Boolean> = questions.map(::fits).asLiveData()

    private var assessmentId = ""

    fun load(assessmentId: String) {
        this.assessmentId = assessmentId
        state.value = ChatResultState.Loading()
        viewModelScope.launch {
            when (val result = assessmentRepository.getQuestions(assessmentId)) {
                is ChatResultState.ChatLoaded -> {
                    questions.value = result.data!!.map {
                        if (it.type == QuestionType.QUESTION_TYPE_TEXT) QuestionTextUI(it) else QuestionChoiceUI(it)
                    }
                    state.value = ChatResultState.ChatLoaded("")
                }
                else -> state.value = ChatResultState.ChatError(null, result.message, result.code)
            }
        }
    }

    /** Whether [choice] is picked, as it changes; the choice rows observe it. */
    fun i(choice: Choice): LiveData<Boolean> = questions.map { list ->
        list.any { it is QuestionChoiceUI && choice in it.selected }
    }.asLiveData()

    /** Picks [choice]: it replaces the pick of a single-choice question and toggles otherwise. */
    fun onChoiceClicked(choice: Choice) = update(choice.questionId) { question ->
        question as QuestionChoiceUI
        val selected = when {
            question.question.type == QuestionType.QUESTION_TYPE_SINGLE_CHOICE -> listOf(choice)
            choice in question.selected -> question.selected - choice
            else -> question.selected + choice
        }
        question.copy(selected = selected)
    }

    /** Sets the text answer of [questionId]. */
    fun onAnswerChanged(questionId: String, text: String) = update(questionId) {
        (it as QuestionTextUI).copy(answer = text)
    }

    /** Turns the answers in; does nothing while a text answer is too long. */
    fun submit() {
        val answers = questions.value
        if (!fits(answers)) return
        state.value = ChatResultState.Loading()
        viewModelScope.launch { state.value = assessmentRepository.submitAnswers(assessmentId, answers) }
    }

    override fun retry() = load(assessmentId)

    private fun fits(list: List<QuestionUI>) =
        list.all { it !is QuestionTextUI || it.answer.length <= it.maxLength.toInt() }

    private fun update(questionId: String, change: (QuestionUI) -> QuestionUI) {
        questions.value = questions.value.map { if (it.question.id == questionId) change(it) else it }
    }
}
