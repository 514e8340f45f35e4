/*
 * Turns the JSON text of a telemetry event's parts into their model types. Error and view wrap
 * Gson's failures in JsonParseException, while the enum lookups match on each constant's
 * jsonValue.
 */
package telemetryjson

import app.json.ColorParser
import com.google.gson.JsonParseException
import flows.FlowHelper
import telemetry.ApplicationInfo
import telemetry.TelemetryError
import telemetry.TelemetrySource
import telemetry.TelemetryView
import viewevent.SessionType

/** Parsers of the telemetry event's parts that ColorParser's parsers hand on. */
object TelemetryParsers {
    fun parseError(jsonString: String): TelemetryError = try {
        val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
        // Stack and kind are optional: a missing key gives null instead of an exception.
        TelemetryError(jsonObject.get("stack")?.asString, jsonObject.get("kind")?.asString)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    }

    /**
     * A name with no matching constant makes first throw NoSuchElementException; "react-native"
     * gives REACT_NATIVE.
     */
    fun parseSource(jsonString: String): TelemetrySource = TelemetrySource.values().first { it.jsonValue == jsonString }

    fun parseApplication(jsonString: String): ApplicationInfo = ColorParser.parseApplication(jsonString)

    fun parseView(jsonString: String): TelemetryView = try {
        TelemetryView(FlowHelper.parseJson(jsonString).asJsonObject.get("id").asString)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type View", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type View", e)
    }

    fun parseSessionType(jsonString: String): SessionType = SessionType.values().first { it.jsonValue == jsonString }
}
