package app.main

/** A route into one class's screens: [classId] is the class the route opens. */
abstract class ClassRoute {
    abstract val classId: String
}
