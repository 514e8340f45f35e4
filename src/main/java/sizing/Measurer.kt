package sizing

import measure.Measure
import widgets.Widget

/** Measures a widget for the layout solver and writes the result into [measure]. */
interface Measurer {
    fun measure(widget: Widget, measure: Measure)
}
