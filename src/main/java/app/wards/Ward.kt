package app.wards

/** A guardian's ward (a student), whose classes the guardian follows. */
data class Ward(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String? = null,
    val schoolName: String = "",
) {
    /** The ward's full name, as the menus show it. */
    val name: String get() = "$firstName $lastName".trim()
}
