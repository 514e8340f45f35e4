package analytics

import app.chat.events.AnalyticsEvent
import tracking.EventTracker

/**
 * In-app stand-in for an analytics service: the app has none, so every event is handed to
 * [tracker], which writes it to the log (Timber). Screens log named events with properties
 * through [tracker] or [logEvent], and chat events through [k].
 */
class Analytics(val tracker: EventTracker = EventTracker()) : AnalyticsService {

    override fun logEvent(name: String, properties: Map<String, Any?>) = tracker.track(name, properties)

    /** Logs a chat [event] under its own name and properties. */
    fun k(event: AnalyticsEvent) = logEvent(event.name, event.properties)
}
