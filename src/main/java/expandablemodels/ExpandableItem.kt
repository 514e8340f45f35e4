package expandablemodels

/** A row of an expandable list: a title, a subtitle and details shown while [expanded]. */
data class ExpandableItem(val title: String, val subtitle: String, val details: String) {
    var expanded = false
}
