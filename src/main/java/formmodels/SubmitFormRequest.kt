package formmodels

/** Where a school form is sent once filled in. */
data class SubmitFormRequest(val submitFormUrl: String)
