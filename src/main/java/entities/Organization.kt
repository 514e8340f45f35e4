package entities

import rooms.RoomGroup
import rooms.RoomNotice

/**
 * An organization (school district) of the app, as the shell and the menus show it: its name and
 * short [alias], its [logo], its school-app [sections] and its [schools]. [code] names its default
 * notification group. The empty instance stands for "not loaded yet".
 */
data class Organization(
    val id: Long = 0,
    val name: String = "",
    val alias: String = "",
    val code: String? = null,
    val logo: String? = null,
    val sections: List<RoomNotice> = emptyList(),
    val schools: List<RoomGroup> = emptyList(),
    val theme: organization.OrganizationTheme? = null,
) {
    /** The text on the organization switcher: the alias, else the name. */
    val label: String get() = alias.ifBlank { name }

    /** The picture beside the label. */
    val avatar: String? get() = logo
}
