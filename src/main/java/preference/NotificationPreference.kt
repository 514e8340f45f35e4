package preference

/**
 * One notification preference of the user as the app keeps it: [service] (e.g.
 * "rooms-announcements"), [channel] (e.g. "email") and whether it is [enabled].
 */
data class NotificationPreference(
    val service: String,
    val channel: String,
    val enabled: Boolean,
)
