package telemetry

import app.json.EventFormat

/*
 * The error-telemetry event the SDK's events are parsed into (each class from its JSON object, by
 * app.json.ColorParser's parsers): the event, its error, and the application, session, view and
 * action it happened in.
 */

data class TelemetryErrorEvent(
    val dd: EventFormat,
    val date: Long,
    val service: String,
    val source: TelemetrySource,
    val version: String,
    val application: ApplicationInfo?,
    val session: TelemetrySession?,
    val view: TelemetryView?,
    val action: TelemetryAction?,
    val experimentalFeatures: List<String>?,
    val telemetry: ErrorTelemetry,
)

data class ErrorTelemetry(val message: String, val error: TelemetryError?)

data class TelemetryError(val stack: String?, val kind: String?)

/** Where an event comes from; [jsonValue] is its name in the JSON. */
enum class TelemetrySource(val jsonValue: String) {
    ANDROID("android"),
    IOS("ios"),
    BROWSER("browser"),
    FLUTTER("flutter"),
    REACT_NATIVE("react-native"),
}

data class ApplicationInfo(val id: String)

data class SessionInfo(val id: String)

data class TelemetrySession(val id: String)

data class TelemetryView(val id: String)

data class TelemetryAction(val id: String)

data class MessageTelemetry(val message: String)
