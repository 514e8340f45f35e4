/*
 * Writes the thread id into a Bundle under "threadId" and reads it back, failing with
 * IllegalArgumentException when the key is absent or its value is null.
 */
package chatattachments

import android.os.Bundle
import androidx.navigation.NavArgs

/** The attachments screen's argument: the thread whose files it lists (MessagesThreadAttachmentsAction's bundle). */
data class MessagesThreadAttachmentsFragmentArgs(val threadId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("threadId", threadId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsFragmentArgs {
            bundle.setClassLoader(MessagesThreadAttachmentsFragmentArgs::class.java.classLoader)
            // The two cases fail separately: a bundle without the key stops here, while a key
            // stored with a null value passes this check and fails when read below.
            require(bundle.containsKey("threadId")) { "Required argument \"threadId\" is missing and does not have an android:defaultValue" }
            return MessagesThreadAttachmentsFragmentArgs(
                bundle.getString("threadId") ?: throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
