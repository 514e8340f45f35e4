package com.branelor.media.forms_v2.details.models

import android.util.Patterns
import formitems.FormQuestionItem
import formitems.QuestionType

/** One choice of a question: its [label], its number on a scale ([value]) and whether it is picked. */
data class Option(val id: Int, val label: String, val value: Int = 0, var selected: Boolean = false) {
    fun isSelected() = selected

    /** [selected] and [label] under the names the shared click switch uses. */
    var checked: Boolean
        get() = selected
        set(value) { selected = value }
    val text get() = label
}

/** The choice type as the option rows name it. */
typealias QuestionOption = Option

/**
 * A question of a form as its row shows it, holding the user's answer. Rows of one kind share a
 * holder; [answerValue] is what the submitted response carries for it (null when unanswered).
 * Instances compare by identity, so a [app.forms.details.RequiredQuestion] names this very row.
 */
sealed class QuestionUI(val id: Int, val title: String, val description: String, val required: Boolean) {
    abstract fun hasAnswer(): Boolean
    abstract fun answerValue(): Any?

    /** The id the list's diffing matches rows by. */
    val questionId get() = id

    /** A typed answer of at most [maxLength] characters (0: no limit). */
    abstract class TypedQuestion(id: Int, title: String, description: String, required: Boolean, val maxLength: Int) :
        QuestionUI(id, title, description, required) {
        var answer: String = ""
        override fun hasAnswer() = answer.isNotBlank()
        override fun answerValue() = answer.trim().takeIf { it.isNotEmpty() }
    }

    class TextQuestion(id: Int, title: String, description: String, required: Boolean, maxLength: Int) :
        TypedQuestion(id, title, description, required, maxLength)

    class EmailQuestion(id: Int, title: String, description: String, required: Boolean, maxLength: Int) :
        TypedQuestion(id, title, description, required, maxLength) {
        /** Whether the text typed isn't an e-mail address. */
        fun hasError() = answer.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(answer.trim()).matches()
    }

    class PhoneNumberQuestion(id: Int, title: String, description: String, required: Boolean, maxLength: Int) :
        TypedQuestion(id, title, description, required, maxLength) {
        /** Whether the number typed isn't a phone number. */
        fun hasError() = answer.isNotBlank() && !Patterns.PHONE.matcher(answer.trim()).matches()
    }

    /** A date ("yyyy-MM-dd"), a time ("h:mm AM") or both, as [type] ("date", "time", "date_time") asks. */
    class DateTimeQuestion(id: Int, title: String, description: String, required: Boolean, val type: String) :
        QuestionUI(id, title, description, required) {
        var date: String = ""
        var time: String = ""
        override fun hasAnswer() = when (type) {
            "date" -> date.isNotEmpty()
            "time" -> time.isNotEmpty()
            else -> date.isNotEmpty() && time.isNotEmpty()
        }
        override fun answerValue() = if (hasAnswer()) listOf(date, time).filter { it.isNotEmpty() }.joinToString(" ") else null
    }

    /** A question answered by picking among [options]; one pick unless [multiple]. */
    abstract class ChoiceBase(id: Int, title: String, description: String, required: Boolean, val options: List<Option>, val multiple: Boolean) :
        QuestionUI(id, title, description, required) {
        fun hasSelection() = options.any { it.selected }
        override fun hasAnswer() = hasSelection()
        override fun answerValue() = options.filter { it.selected }.map { it.id.toString() }.takeIf { it.isNotEmpty() }
        /** The picked option's id, for a one-pick question. */
        fun selectedId(): String? = options.firstOrNull { it.selected }?.id?.toString()
        fun selectedOptionId() = selectedId()
    }

    /** One pick shown as radio buttons. */
    class SingleSelectionQuestion(id: Int, title: String, description: String, required: Boolean, options: List<Option>) :
        ChoiceBase(id, title, description, required, options, false)

    /** One pick from a drop-down list that opens under the field. */
    class SingleOptionQuestion(id: Int, title: String, description: String, required: Boolean, options: List<Option>) :
        ChoiceBase(id, title, description, required, options, false) {
        var isExpanded = false
    }

    /** Several picks shown as check boxes. */
    class MultipleSelectionQuestion(id: Int, title: String, description: String, required: Boolean, options: List<Option>) :
        ChoiceBase(id, title, description, required, options, true)

    /** Several picks from a drop-down list. */
    class MultipleOptionQuestion(id: Int, title: String, description: String, required: Boolean, options: List<Option>) :
        ChoiceBase(id, title, description, required, options, true)

    /** A number on a slider from the first option's value to [maxValue]. */
    class ScaleQuestion(id: Int, title: String, description: String, required: Boolean, val options: List<Option>) :
        QuestionUI(id, title, description, required) {
        val maxValue get() = options.last().value
        val scaleOptions get() = options
        var value = 0
        /** Set once the user has let go of the slider. */
        var hasAnswer = false
        override fun hasAnswer() = hasAnswer
        override fun answerValue() = if (hasAnswer) value.toString() else null
    }

    /** A typed name signed after the disclosure is approved ([acceptedAtTimestamp]). */
    class ESignatureQuestion(id: Int, title: String, description: String, required: Boolean) :
        QuestionUI(id, title, description, required) {
        var answer: String = ""
        var acceptedAtTimestamp: String = ""
        override fun hasAnswer() = acceptedAtTimestamp.isNotEmpty() && answer.isNotBlank()
        override fun answerValue() = if (hasAnswer()) answer.trim() else null
    }
}

/** The scale a slider question offers: 1 to 5. */
private fun scale() = (1..5).map { Option(it, it.toString(), it) }

/** The row the screen shows for a mapped question. */
fun FormQuestionItem.toQuestionUi(): QuestionUI {
    val options = options.mapIndexed { i, o -> Option(o.id.toIntOrNull() ?: i, o.title) }
    return when (type) {
        QuestionType.SHORT_ANSWER -> QuestionUI.TextQuestion(id, title, description, required, characterLimit ?: 0)
        QuestionType.EMAIL -> QuestionUI.EmailQuestion(id, title, description, required, characterLimit ?: 0)
        QuestionType.PHONE_NUMBER -> QuestionUI.PhoneNumberQuestion(id, title, description, required, characterLimit ?: 0)
        QuestionType.DATE_TIME -> QuestionUI.DateTimeQuestion(id, title, description, required, dateTimeFormat ?: "date_time")
        QuestionType.E_SIGNATURE -> QuestionUI.ESignatureQuestion(id, title, description, required)
        QuestionType.SCALE -> QuestionUI.ScaleQuestion(id, title, description, required, scale())
        QuestionType.SINGLE_CHOICE -> QuestionUI.SingleSelectionQuestion(id, title, description, required, options)
        QuestionType.DROPDOWN_SINGLE_CHOICE -> QuestionUI.SingleOptionQuestion(id, title, description, required, options)
        QuestionType.MULTIPLE_CHOICE -> QuestionUI.MultipleSelectionQuestion(id, title, description, required, options)
        QuestionType.DROPDOWN_MULTIPLE_CHOICE -> QuestionUI.MultipleOptionQuestion(id, title, description, required, options)
    }
}
