package focus

/** Focus flags the form rows' touch handling reads. */
object FocusFlags {
    const val DEFAULT = 0
}
