package com.branelor.rooms.assessments.submit_view.models

import app.models.Choice
import app.models.Question

/** A question as the assessment screen shows it, with the answer given so far. */
sealed class QuestionUI {
    abstract val question: Question

    /** A choice question and the choices picked. */
    data class QuestionChoiceUI(override val question: Question, val selected: List<Choice> = emptyList()) : QuestionUI()

    /** A text question, its [answer] and the longest answer allowed, as the server gives it. */
    data class QuestionTextUI(override val question: Question, val answer: String = "") : QuestionUI() {
        val maxLength: String get() = question.maxLength.toString()
    }
}
