package app.paging

/** Which page a load after the first asks for, and how many items. */
class PageState(@JvmField val page: Any, @JvmField val size: Int)
