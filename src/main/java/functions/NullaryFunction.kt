package functions

/** Kotlin's Function0. */
typealias NullaryFunction = () -> Any?
