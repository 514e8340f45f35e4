package notesstate

/** The notes tab's status as the screens' collector names it: [LOADED] once the notes are in. */
object NotesStates {
    val LOADED: Any = success.SuccessState
}
