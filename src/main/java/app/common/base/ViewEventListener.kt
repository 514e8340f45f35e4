package app.common.base

/** A view's listener of an event that carries text (the question typed, an error's message). */
typealias ViewEventListener = (String) -> Unit
