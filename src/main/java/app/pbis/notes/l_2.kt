package app.pbis.notes

/** Callback with no arguments that the shrunk code calls [k]; its implementer logs a profile diagnostic. */
interface l_2 {
    fun k()
}
