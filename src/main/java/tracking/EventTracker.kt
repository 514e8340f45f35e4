package tracking

import javax.inject.Inject
import timber.log.Timber

/**
 * In-app stand-in for an event tracking service: the app has none, so each tracked event is
 * written to the log through Timber, with its name and properties.
 */
class EventTracker @Inject constructor() {

    fun track(name: String, properties: Map<String, Any?> = emptyMap()) {
        Timber.i("Event %s %s", name, properties)
    }
}
