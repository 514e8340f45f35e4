package app.common.models

import java.io.Serializable

/**
 * An item picked by name in a list (a school, a filter): the [name] shown and the [id] it stands
 * for. Serializable, so arrays of them travel in fragment arguments.
 */
data class IdName(
    val name: String,
    val id: Long,
) : Serializable
