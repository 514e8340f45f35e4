package formdetails

/** The form details' adapter and the disclosure's arguments, under the names the screens use. */
typealias IndividualFormAdapter = app.forms.details.FormQuestionAdapter
typealias ESignatureDisclosureAgreementFragmentArgs = app.forms.details.DisclosureAgreementArgs
