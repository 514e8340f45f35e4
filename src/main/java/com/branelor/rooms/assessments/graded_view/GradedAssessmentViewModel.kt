package com.branelor.rooms.assessments.graded_view

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.assessments.AssessmentRepository
import app.assessments.helper.AssessmentHelper
import app.common.base.NavigationViewModel
import app.result.ChatResultState
import assessmentitems.AssessmentGradeItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The graded-assessment screen: the grade of each answer as the server holds it, and the total. */
class GradedAssessmentViewModel(
    val application: Application,
    private val assessmentRepository: AssessmentRepository,
    private val assessmentHelper: AssessmentHelper,
) : NavigationViewModel() {

    /** The load's state: loading, loaded (with the assessment's title) or failed. */
    val state = MutableStateFlow<ChatResultState<String>>(ChatResultState.Loading())

    /** One row per graded answer. */
    val grades = MutableStateFlow<List<AssessmentGradeItem>>(emptyList())

    /** Points won over points possible, "won/possible". */
    val total = MutableStateFlow("")

    private var assessmentId = ""

    /** Loads the grades of [assessmentId]. */
    fun load(assessmentId: String) {
        this.assessmentId = assessmentId
        state.value = ChatResultState.Loading()
        viewModelScope.launch {
            when (val result = assessmentRepository.getGradedAssessment(assessmentId)) {
                is ChatResultState.ChatLoaded -> {
                    val graded = result.data!!
                    grades.value = assessmentHelper.toItems(graded)
                    total.value = assessmentHelper.total(graded)
                    state.value = ChatResultState.ChatLoaded(graded.title.orEmpty())
                }
                else -> state.value = ChatResultState.ChatError(null, result.message, result.code)
            }
        }
    }

    override fun retry() = load(assessmentId)
}
