package formbuilder

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/**
 * A school form laid out in [container]: a text field per question ([addField]); [results] holds
 * what was entered, one entry per answer, under the name of the field it belongs to, which the
 * form's submit sends.
 */
class FormsBuilder(val container: ViewGroup) {
    private val fields = mutableListOf<Pair<String, TextView>>()

    val results: List<FormResult> get() = fields.map { (name, field) -> FormResult(name, field.text.toString()) }

    /** Adds an empty field for the question [fieldName], whose answer is sent under that name. */
    fun addField(fieldName: String) {
        val field = EditText(container.context).apply { hint = fieldName }
        container.addView(field)
        fields += fieldName to field
    }
}

/** An answer given in a form: the [fieldName] it belongs to and the text of the [answer]. */
data class FormResult(val fieldName: String, val answer: String)
