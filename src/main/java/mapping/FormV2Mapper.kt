package mapping

import app.context.ContextKey
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import formitems.FormQuestionItem
import formitems.QuestionOption
import formitems.QuestionType

/** The forms' question mapper: the stateless key the container hands the details view model. */
typealias FormV2Mapper = ContextKey

/**
 * Maps a form's elements, in order, to the questions its screen shows. A single choice with more
 * than four options is a dropdown, a multiple choice is one when the form says so; a date-time
 * keeps its format (default "date_time"); a short answer is limited to 100 characters unless the
 * form sets a limit; an unknown kind is a short answer with the form's own limit. Ids are numbers.
 */
fun ContextKey.map(elements: List<FormElementDTO>): List<FormQuestionItem> = elements.map { element ->
    val options = element.choices.orEmpty().sortedBy { it.position ?: 0 }
        .map { QuestionOption(it.id.orEmpty(), it.title.orEmpty()) }
    val type = when (element.elementType) {
        "DATE_TIME" -> QuestionType.DATE_TIME
        "E_SIGNATURE" -> QuestionType.E_SIGNATURE
        "SINGLE_CHOICE" -> if (options.size > 4) QuestionType.DROPDOWN_SINGLE_CHOICE else QuestionType.SINGLE_CHOICE
        "MULTIPLE_CHOICE" ->
            if (element.dropdown == true) QuestionType.DROPDOWN_MULTIPLE_CHOICE else QuestionType.MULTIPLE_CHOICE
        "PHONE_NUMBER" -> QuestionType.PHONE_NUMBER
        "EMAIL" -> QuestionType.EMAIL
        "SCALE" -> QuestionType.SCALE
        else -> QuestionType.SHORT_ANSWER
    }
    FormQuestionItem(
        id = Integer.parseInt(element.id.orEmpty()),
        type = type,
        title = element.title.orEmpty(),
        description = element.description.orEmpty(),
        required = element.required == true,
        options = options,
        characterLimit = when (element.elementType) {
            "SHORT_ANSWER" -> element.characterLimit ?: 100
            else -> if (type == QuestionType.SHORT_ANSWER) element.characterLimit else null
        },
        dateTimeFormat = if (type == QuestionType.DATE_TIME) element.dateTimeFormat ?: "date_time" else null,
    )
}
