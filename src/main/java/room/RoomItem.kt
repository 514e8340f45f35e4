package room

/**
 * A filter the list screens offer (a calendar or a category of a section): its [id], the [name]
 * shown, and whether it is [selected].
 */
data class RoomItem(
    @JvmField val id: Long,
    val name: String = "",
    var selected: Boolean = false,
)
