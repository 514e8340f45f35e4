package app.forms.details

/** A form's brand as the details' loader keeps it: its name, logo address and highlight colour. */
data class BrandsResult(val name: String, val imageUrl: String, val highlightColor: String = "")
