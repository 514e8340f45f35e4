package overviewstate

/** The overview tab's status as the screens' collector names it: [LOADED] once the student and rewards are in. */
object OverviewStates {
    val LOADED: Any = content.ContentState
}
