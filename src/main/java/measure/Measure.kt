package measure

import widgets.DimensionBehavior

/** The layout solver's request and result for measuring one widget. */
class Measure {
    @JvmField var horizontalBehavior: DimensionBehavior? = null
    @JvmField var verticalBehavior: DimensionBehavior? = null
    @JvmField var horizontalDimension = 0
    @JvmField var verticalDimension = 0
    @JvmField var measuredWidth = 0
    @JvmField var measuredHeight = 0
    @JvmField var measuredBaseline = 0
    @JvmField var measuredHasBaseline = false
    @JvmField var measuredNeedsSolverPass = false
    @JvmField var measureStrategy = 0
}

/** Joins text for the solver's debug output. */
object BuilderJoin {
    /** A builder holding [first] followed by [second]. */
    @JvmStatic
    fun join(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
