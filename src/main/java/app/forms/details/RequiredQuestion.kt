/*
 * Pairs a question with its adapter position. Data-class equality lets a set of validation errors
 * be searched by both values.
 */
package app.forms.details

import com.branelor.media.forms_v2.details.models.QuestionUI

data class RequiredQuestion(
    val questionUI: QuestionUI,
    val index: Int
)
