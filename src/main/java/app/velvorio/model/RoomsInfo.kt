package app.velvorio.model

import app.wards.Ward

/**
 * The signed-in user on the rooms (class) side: who they are, their school and, for a guardian,
 * their wards. The empty instance stands for "not loaded yet".
 */
data class RoomsInfo(
    val id: String = "",
    val userId: String = "",
    val name: String = "",
    val role: String = "",
    val schoolName: String = "",
    val profilePictureUrl: String? = null,
    val wards: List<Ward> = emptyList(),
) {
    /** The first letters of the first and last name, for the avatar drawn while there is no picture. */
    val initials: String
        get() = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

    /** The line under the name in the rooms menu: the school. */
    val subtitle: String get() = schoolName

    /** The user's id, as the chat compares thread members with it. */
    val currentUserId: String get() = userId

    /** The user's id under the name the submit screen passes it to the chat's thread subscription. */
    val key: String get() = userId
}

/** The ward a guardian looks at, as the rooms menu header shows it. */
data class GuardianInfo(val wardId: String = "", val name: String = "", val schoolName: String = "")
