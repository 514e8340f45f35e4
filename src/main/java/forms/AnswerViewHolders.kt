package forms

/** The e-mail and phone rows, under the names their character counter uses. */
internal typealias EmailAnswerViewHolder = app.forms.details.TextAnswerViewHolder
internal typealias PhoneNumberAnswerViewHolder = app.forms.details.NumberAnswerViewHolder
