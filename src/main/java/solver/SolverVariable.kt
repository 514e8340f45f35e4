package solver

/** A layout solver variable; its strength vector has one entry per strength level (9). */
class SolverVariable {
    @JvmField
    val strengthVector = FloatArray(9)
}

/** A goal row of the layout solver. */
class GoalRow

/** Starts the builders of the solver's debug output. */
object BuilderFactory {
    @JvmStatic
    fun newBuilder(start: String): StringBuilder = StringBuilder(start)
}
