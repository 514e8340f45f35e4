package groups

/** A class of the rooms menu's drop-down, under the name its diff callback (kind 21) uses. */
typealias ClassItem = classes.model.ClassSelection

/** A guardian's ward of the rooms menu's ward row, under the name its diff callback (kind 22) uses. */
typealias ClassGroup = app.wards.Ward
