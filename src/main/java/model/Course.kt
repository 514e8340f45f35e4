package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A notification group (course) the user can subscribe to, or, built from a school's name and
 * id, the header row of that school in the group list. [checked] is whether the user is
 * subscribed; [isNew] marks a group that has no saved setting yet.
 */
@Parcelize
data class Course(
    val id: String = "",
    val name: String = "",
    var checked: Boolean = false,
    val position: Int = 0,
    val groupId: Long = 0L,
    var isNew: Boolean = false,
) : Parcelable {
    /** A school's header row: it has no group id of its own, only the school's name and id. */
    constructor(name: String, groupId: Long) : this(id = "", name = name, groupId = groupId)

    /** The same flag as [checked]. */
    val isChecked: Boolean get() = checked

    /** The same flag as [checked], under the name the subscription changes set it by. */
    var isSubscribed: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
