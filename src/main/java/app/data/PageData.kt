package app.data

/** A block of a positional list: its [items], from [offset], of a list of [totalCount] items. */
data class PageData(val items: List<Any>, val totalCount: Int, val offset: Int)
