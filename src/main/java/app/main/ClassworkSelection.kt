/*
 * Route key that carries a class id and opens that class's classwork list.
 */
package app.main

class ClassworkSelection(override val classId: String) : ScreenRouteKey()
