package options

/** The options an [app.selection.ItemFilter] filters items by: the code reads none of them. */
class FilterOptions
