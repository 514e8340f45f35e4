package formquestions

/** A form's e-signature question, under the name the shared click switch (`ClickDispatcher` 14) reads it by. */
typealias ESignatureQuestion = com.branelor.media.forms_v2.details.models.QuestionUI.ESignatureQuestion
