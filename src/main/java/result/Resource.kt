package result

import app.result.ChatResultState

/**
 * A loaded result state carrying [data], under the name the shrunk Java collectors construct it by
 * (`new Resource(data)`); the screens read it as any [ChatResultState.ChatLoaded].
 */
class Resource<out T>(data: T?) : ChatResultState.ChatLoaded<T>(data)
