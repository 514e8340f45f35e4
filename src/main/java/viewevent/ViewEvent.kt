package viewevent

import com.google.gson.JsonElement

/* The parts of a view event that app.json.ColorParser parses from their JSON objects. */

data class OsInfo(val name: String, val version: String, val versionMajor: String)

data class ResourceCount(val count: Long)

data class Viewport(val width: Number, val height: Number)

/** The user of a session; properties other than the reserved ones are kept as they came. */
data class UserInfo(
    val id: String?,
    val name: String?,
    val email: String?,
    val additionalProperties: Map<String, JsonElement>,
) {
    companion object {
        val RESERVED_PROPERTIES = arrayOf("id", "name", "email")
    }
}

/** A session of views; [type] says who used it. */
data class ViewEventSession(val id: String, val type: SessionType, val hasReplay: Boolean?)

enum class SessionType(val jsonValue: String) {
    USER("user"),
    SYNTHETICS("synthetics"),
    CI_TEST("ci_test"),
}

/** Whether a view is still shown; [jsonValue] is its name in the JSON. */
enum class ViewStatus(val jsonValue: String) {
    ACTIVE("active"),
    INACTIVE("inactive"),
}

/** The kind of build a view ran in; [jsonValue] is its name in the JSON. */
enum class ViewVariant(val jsonValue: String) {
    DEBUG("debug"),
    RELEASE("release"),
}
