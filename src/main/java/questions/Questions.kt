package questions

import com.branelor.media.forms_v2.details.models.QuestionUI

/** The question rows under the names their holders use. */
typealias ScaleQuestion = QuestionUI.ScaleQuestion
typealias ESignatureQuestion = QuestionUI.ESignatureQuestion
typealias DateTimeQuestion = QuestionUI.DateTimeQuestion
typealias SingleOptionQuestion = QuestionUI.SingleOptionQuestion

/** The rows and their options under the names the shared click and diff switches use. */
typealias QuestionUI = com.branelor.media.forms_v2.details.models.QuestionUI
typealias SingleSelectionQuestion = QuestionUI.SingleSelectionQuestion
typealias AnswerOption = com.branelor.media.forms_v2.details.models.Option
typealias OptionItem = com.branelor.media.forms_v2.details.models.Option

/** An approved e-signature disclosure: when it was approved, for which question, and whether it is signed. */
data class PendingField(val acceptedAtTimestamp: String, val questionId: Int, val signed: Boolean)

typealias PendingFieldState = PendingField
