package app.ui.callback

/** A binding that handles its views' clicks itself, each view told apart by its [sourceId]. */
interface OnClickHandler {
    fun onClick(sourceId: Int)
}
