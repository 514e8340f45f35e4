package formitems

/** The kinds of question a form's screen shows, each with its own input. */
enum class QuestionType {
    SHORT_ANSWER, EMAIL, PHONE_NUMBER, DATE_TIME, E_SIGNATURE, SCALE,
    SINGLE_CHOICE, DROPDOWN_SINGLE_CHOICE, MULTIPLE_CHOICE, DROPDOWN_MULTIPLE_CHOICE,
}

/** One option of a choice question. */
data class QuestionOption(val id: String, val title: String)

/** A question of a form as its screen shows it, with the rules its answer must keep. */
data class FormQuestionItem(
    val id: Int,
    val type: QuestionType,
    val title: String,
    val description: String,
    val required: Boolean,
    val options: List<QuestionOption> = emptyList(),
    val characterLimit: Int? = null,
    val dateTimeFormat: String? = null,
)
