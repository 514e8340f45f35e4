package rooms

/**
 * A school (organization) the user can follow, with its sections.
 */
data class RoomGroup(
    @JvmField val id: Long,
    @JvmField val name: String = "",
    val alias: String = "",
    val localId: Long = 0L,
    val isSubscribed: Boolean = false,
    @JvmField val notices: List<RoomNotice>? = null,
) {
    /** Whether the school is checked in the subscribe dialog: the followed ones. */
    val isSelected: Boolean get() = isSubscribed
}
