/*
 * Holds a count of one badge type for one class; equality compares all three fields.
 */
package app.badges

class Badge(val count: Int, val classId: String, val badgeType: BadgeType) {
    /**
     * Every field feeds the hash, so any two equal badges share a hash code.
     */
    override fun hashCode(): Int = badgeType.hashCode() + (count * 31 + classId.hashCode()) * 31

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge) return false

        if (count != other.count) return false
        if (classId != other.classId) return false
        if (badgeType != other.badgeType) return false

        return true
    }

    override fun toString(): String = "Badge(count=$count, classId=$classId, badgeType=$badgeType)"
}
