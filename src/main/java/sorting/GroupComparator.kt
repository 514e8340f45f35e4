package sorting

import rooms.RoomGroup

/** Orders schools by name, ignoring case, as the settings list them; [kind] only tells the call sites apart. */
class GroupComparator(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<RoomGroup> {
    override fun compare(first: RoomGroup, second: RoomGroup): Int = first.name.compareTo(second.name, ignoreCase = true)
}
