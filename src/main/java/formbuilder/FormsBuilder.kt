package formbuilder

import android.view.ViewGroup

/**
 * A school form laid out in [container]: [results] holds what was entered, one entry per answer
 * (a field answered more than once, as several picks, has several), which the form's submit sends.
 */
class FormsBuilder(val container: ViewGroup) {
    val results = mutableListOf<FormResult>()
}

/** An answer given in a form: the [fieldName] it belongs to and the text of the [answer]. */
data class FormResult(val fieldName: String, val answer: String)
