package model

/**
 * A row of the selection sheet: the [name] shown and the [id] it stands for. A row with id 0 is
 * a header (a school above its groups), not a choice.
 */
data class SelectionItem(
    val id: Long,
    val name: String,
)
