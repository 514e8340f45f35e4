package app.models

import app.domain.QuestionType

/** An assessment question; [maxLength] bounds a text answer. */
data class Question(
    val id: String,
    val type: QuestionType,
    val title: String,
    val maxLength: Int,
    val choices: List<Choice>,
)

/** One choice of question [questionId]. */
data class Choice(val id: String, val title: String, val questionId: String)
