package ae

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Gson's JsonObject.get, under the short name the switch lambda calls. */
internal fun JsonObject.y(name: String): JsonElement = get(name)

/** Gson's JsonElement.getAsLong, under the short name the switch lambda calls. */
internal fun JsonElement.d(): Long = asLong
