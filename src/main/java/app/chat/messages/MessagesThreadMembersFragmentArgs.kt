/*
 * Holds the single required threadId navigation argument for the thread members screen. fromBundle
 * reads it as a String and has no default. It throws IllegalArgumentException both when the key is
 * absent and when the key is present with a null value.
 */
package app.chat.messages

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadMembersFragmentArgs(
    val threadId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadMembersFragmentArgs {
            bundle.setClassLoader(MessagesThreadMembersFragmentArgs::class.java.classLoader)
            val threadId: String
            if (bundle.containsKey("threadId")) {
                threadId = bundle.getString("threadId")
                    ?: throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }

            return MessagesThreadMembersFragmentArgs(threadId)
        }
    }
}
