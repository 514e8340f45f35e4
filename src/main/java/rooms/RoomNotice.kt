package rooms

/**
 * One section of a school (organization) on the school-app side.
 */
data class RoomNotice(
    @JvmField val id: Long,
    @JvmField val type: NoticeType,
    /** The section's name, as the sections menu shows it. */
    @JvmField val title: String = "",
) {
    /** The section's kind, under the name the navigation code reads. */
    val noticeType: NoticeType get() = type
}
