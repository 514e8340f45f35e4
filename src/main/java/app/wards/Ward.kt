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

    /** [name], under the name the shared diff callback (kind 22) reads. */
    val title: String get() = name

    /** Whether the ward is the one picked in the rooms menu. */
    var isSelected = false

    /** The avatar's address and the initials shown until it loads, as the ward list reads them. */
    val url: String? get() = avatarUrl
    val nameInitials: String get() = listOf(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercase() }.joinToString("")
}
