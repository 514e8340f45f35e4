package loadstate

/** The behavior screens' load status as their collector names it: [LOADING] while the overview loads. */
object LoadStates {
    val LOADING: Any = loading.LoadingState
}
