package factory

/** Builds the app's object graph when the application first asks for it. */
interface GraphFactory {
    fun createGraph(): Any
}
