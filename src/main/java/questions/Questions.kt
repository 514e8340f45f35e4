package questions

import com.branelor.media.forms_v2.details.models.QuestionUI

/** The question rows under the names their holders use. */
typealias ScaleQuestion = QuestionUI.ScaleQuestion
typealias ESignatureQuestion = QuestionUI.ESignatureQuestion
typealias DateTimeQuestion = QuestionUI.DateTimeQuestion
typealias SingleOptionQuestion = QuestionUI.SingleOptionQuestion

/** An approved e-signature disclosure: when it was approved, for which question, and whether it is signed. */
data class PendingField(val acceptedAtTimestamp: String, val questionId: Int, val signed: Boolean)

typealias PendingFieldState = PendingField
