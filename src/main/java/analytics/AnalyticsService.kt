package analytics

/** Where analytics events go: one named event with its properties. [Analytics] is the app's one. */
interface AnalyticsService {
    fun logEvent(name: String, properties: Map<String, Any?>)
}
