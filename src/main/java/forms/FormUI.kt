package forms

/** A form as the forms list shows it; no text is null. */
data class FormUI(
    val id: String,
    val uniqueId: String,
    val name: String,
    val status: String,
    val closeDate: String,
    val brandId: String,
    val description: String,
)
