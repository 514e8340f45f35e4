package breadcrumb

/** One folder of the documents path the bread-crumb bar shows: its [name] and its folder [id]. */
data class BreadCrumbItem(val name: String, val id: Long)
