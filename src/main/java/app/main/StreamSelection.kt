/*
 * Route key that carries a class id and opens that class's streams graph.
 */
package app.main

class StreamSelection(override val classId: String) : ScreenRouteKey()
