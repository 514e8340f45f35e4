package pbis

/** The behavior screens' state under the name their collector reads it by. */
typealias StudentBehaviorState = app.pbis.notes.BehaviorState
