package content

/** A screen's content is loaded and shown. */
object ContentState
