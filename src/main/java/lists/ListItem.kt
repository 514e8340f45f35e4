package lists

/** A row of the selection sheet, under the name the diff callback (kind 3) uses. */
typealias ListItem = model.SelectionItem
