package models

/** What a chat message is attached to: an assignment (ITEM), a behaviour note (BEHAVIOR), or nothing. */
enum class AssociationType {
    NONE,
    ITEM,
    BEHAVIOR,
}
