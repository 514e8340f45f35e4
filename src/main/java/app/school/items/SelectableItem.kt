package app.school.items

/** An item a multi-choice header's check box selects, by its id. */
interface SelectableItem {
    val itemIdForSelection: String
}
