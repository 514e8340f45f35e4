package widgets

/** How a widget's dimension is set by the layout solver. */
enum class DimensionBehavior { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

/** A widget the layout solver sizes: its size, dimension behaviours, ratio and baseline. */
open class Widget {
    @JvmField val dimensionBehaviors = arrayOf(DimensionBehavior.FIXED, DimensionBehavior.FIXED)
    @JvmField var dimensionRatio = 0f
    @JvmField val matchConstraintDefaults = IntArray(2)
    @JvmField var hasBaseline = false
    @JvmField var baselineDistance = 0
    private var width = 0
    private var height = 0

    fun getWidth(): Int = width
    fun getHeight(): Int = height

    /** Sets the width, never below 0. */
    fun setWidth(value: Int) {
        width = maxOf(0, value)
    }

    /** Sets the height, never below 0. */
    fun setHeight(value: Int) {
        height = maxOf(0, value)
    }
}

/** Whether the solver's dependency graph must be built again before the next pass. */
class DependencyGraph {
    @JvmField var needsRebuild = true
}

/** A widget that holds child widgets and lays them out in solver passes. */
abstract class WidgetContainer : Widget() {
    @JvmField var minWidth = 0
    @JvmField var minHeight = 0
    @JvmField var pass = 0
    @JvmField val children = ArrayList<Widget>()
    @JvmField val dependencyGraph = DependencyGraph()

    /** Lays the children out for the current [pass]. */
    abstract fun layout()
}
