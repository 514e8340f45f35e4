package models

/**
 * Which features the selected class has switched on, from its settings on the server. An
 * unknown or failed settings call leaves every feature off.
 */
data class ClassSelectionFlags(
    val documentsEnabled: Boolean = false,
    val messagesEnabled: Boolean = false,
    val classInfoEnabled: Boolean = false,
    val announcementsEnabled: Boolean = false,
    val classworkEnabled: Boolean = false,
    val behaviorEnabled: Boolean = false,
)
