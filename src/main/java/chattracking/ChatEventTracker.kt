package chattracking

import app.chat.events.AnalyticsEvent

/** Reports a sent chat message to analytics ("SendChatMessage"). */
interface ChatEventTracker {
    fun sendChatAnalytics(sentMessageParams: AnalyticsEvent.SendMessage)
}
