package app.documents.flows

class LogBreadcrumbJob(
    private val timestamp: Long
) {
    fun logBreadcrumb() {
        // The timestamp is logged as text with no format arguments.
        val message = timestamp.toString()
        val args = arrayOf<Any>()
        // Tag the next log call on every planted tree
        for (tree in zs.c_2.c) {
            tree.a.set("BREADCRUMB")
        }
        zs.c_2.a.b(null, message, args)
    }
}
