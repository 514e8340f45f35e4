package fields

/** A field shown with a label. */
interface LabeledField {
    val label: String
}
