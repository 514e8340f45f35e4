/*
 * Holds the navigation arguments for the thread details screen and rebuilds them from a Bundle.
 * fromBundle requires a non-null "item" MessageUI and accepts an optional "thread" ThreadUI. It
 * throws IllegalArgumentException when item is absent or null. The key names must match the ones
 * used by whatever code builds the bundle.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class MessagesThreadDetailsFragmentArgs(
    val item: MessageUI,
    val thread: ThreadUI? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadDetailsFragmentArgs {
            // The class loader is set before any read, so Parcelable values of app classes can be
            // unmarshalled.
            bundle.setClassLoader(MessagesThreadDetailsFragmentArgs::class.java.classLoader)
            val item: MessageUI
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            } else {
                // This checks that the declared type can live in a Bundle. A MessageUI that is
                // neither Parcelable nor Serializable leads to UnsupportedOperationException,
                // before any value is read.
                if (Parcelable::class.java.isAssignableFrom(
                        MessageUI::class.java
                    ) || Serializable::class.java.isAssignableFrom(MessageUI::class.java)
                ) {
                    item = bundle.get("item") as MessageUI?
                        ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        MessageUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                val thread: ThreadUI?
                if (bundle.containsKey("thread")) {
                    if (Parcelable::class.java.isAssignableFrom(
                            ThreadUI::class.java
                        ) || Serializable::class.java.isAssignableFrom(ThreadUI::class.java)
                    ) {
                        // Unlike item, a present key holding null is accepted and gives a null
                        // thread, the same result as an absent key.
                        thread = bundle.get("thread") as ThreadUI?
                    } else {
                        throw UnsupportedOperationException(
                            ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    thread = null
                }

                return MessagesThreadDetailsFragmentArgs(item, thread)
            }
        }
    }
}
