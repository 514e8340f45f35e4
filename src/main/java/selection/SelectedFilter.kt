package selection

/** A filter the user picked on the filter sheet: its [id]. */
data class SelectedFilter(val id: Long)
