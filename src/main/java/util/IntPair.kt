package util

/** Two ints, as `app.selection.SelectionStore` makes one. */
data class IntPair(val first: Int, val second: Int)
