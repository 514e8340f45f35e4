package callbacks

/** Callbacks that do nothing, where a caller has nothing to run: [NONE] takes no argument. */
object EmptyCallbacks {
    @JvmField
    val NONE: () -> Unit = {}
}
