package functions

/** Kotlin's Function2, untyped, as a suspend lambda of one argument implements it (argument, continuation). */
typealias TwoArgFunction = (Any?, Any?) -> Any?
