package app.domain

/** How an assessment question is answered. */
enum class QuestionType {
    QUESTION_TYPE_SINGLE_CHOICE,
    QUESTION_TYPE_MULTIPLE_CHOICE,
    QUESTION_TYPE_DROPDOWN,
    QUESTION_TYPE_TEXT;

    companion object {
        /** The type the server names [code]; text for anything it doesn't know. */
        fun of(code: String?): QuestionType = when (code) {
            "single_choice" -> QUESTION_TYPE_SINGLE_CHOICE
            "multiple_choice" -> QUESTION_TYPE_MULTIPLE_CHOICE
            "dropdown" -> QUESTION_TYPE_DROPDOWN
            else -> QUESTION_TYPE_TEXT
        }
    }
}
