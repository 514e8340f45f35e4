package device

/**
 * This device as the user's account knows it: the device id, the time-zone offset used for
 * notifications, the account it belongs to and its push token (empty until one is registered).
 */
data class DeviceInfo(
    val id: Long = 0L,
    val offset: String = "",
    @JvmField val accountId: String? = null,
    @JvmField val pushToken: String? = null,
)
