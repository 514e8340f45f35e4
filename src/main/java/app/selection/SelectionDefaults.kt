package app.selection

/** The defaults every selection store shares (`SelectionStore.DEFAULT`); the code asks nothing of them. */
class SelectionDefaults
