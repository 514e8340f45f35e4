/*
 * Rebuilds the messages list screen's arguments from a Bundle, whose only value is an optional
 * chat thread ID.
 */
package app.chat.messages

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesListFragmentArgs(
        val chatThreadId: String? = null
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesListFragmentArgs {
            // The class loader is set before any value is read from the Bundle.
            bundle.setClassLoader(MessagesListFragmentArgs::class.java.classLoader)
            val __chatThreadId : String?
            if (bundle.containsKey("chatThreadId")) {
              __chatThreadId = bundle.getString("chatThreadId")
            } else {
              __chatThreadId = null
            }
            return MessagesListFragmentArgs(__chatThreadId)
        }
    }
}
