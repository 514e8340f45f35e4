package b7

/** The chat thread as the shrunk build names it: the app's stored [ChatThread]. */
typealias ChatThread = app.chat.data.models.ChatThread

/** A message's translation as the shrunk build names it: the app's domain [TranslationRequest]. */
typealias TranslationRequest = com.branelor.chat.provider.domain.models.TranslationRequest
