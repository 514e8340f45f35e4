package notifications

/**
 * A notification group as the subscription changes send it: its [code] (name), its [settingId] and
 * [type] (the school it belongs to), and whether it is to be subscribed. Two settings are the same
 * group when code, id and type match, whatever [isSubscribed] says.
 */
class NotificationSetting(
    val code: String,
    val settingId: Long?,
    val type: Long?,
    var isSubscribed: Boolean,
) {
    /** The group's id, under the name the device registration reads. */
    val id: Long get() = settingId ?: 0L

    override fun equals(other: Any?): Boolean =
        other is NotificationSetting && other.code == code && other.settingId == settingId && other.type == type

    override fun hashCode(): Int = (code.hashCode() * 31 + settingId.hashCode()) * 31 + type.hashCode()
}
