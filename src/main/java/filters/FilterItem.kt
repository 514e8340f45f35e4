package filters

/** A section's filter, as the filter sheet and the calendar lookup take it. */
typealias FilterItem = room.RoomItem
