/*
 * Rebuilds the thread screen's arguments from a Bundle: an optional thread and a report-success
 * flag. Both are optional, so a missing key falls back to null or false instead of throwing. The
 * keys match those written by the actions that open this screen.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class MessagesThreadFragmentArgs(
        val thread: ThreadUI? = null,
        val reportSuccess: Boolean = false
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadFragmentArgs {
            bundle.setClassLoader(MessagesThreadFragmentArgs::class.java.classLoader)
            val __thread : ThreadUI?
            if (bundle.containsKey("thread")) {
              // The check only guards the cast. If ThreadUI is neither Parcelable nor
              // Serializable, reading throws whenever the key is present, even if it holds null.
              if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)
                  || Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                __thread = bundle.get("thread") as ThreadUI?
              } else {
                  throw UnsupportedOperationException(ThreadUI::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
            } else {
              __thread = null
            }
            val __reportSuccess : Boolean
            if (bundle.containsKey("report_success")) {
              __reportSuccess = bundle.getBoolean("report_success")
            } else {
              // Defaults to false when the key is absent.
              // ActionReportMessageFragmentToMessagesThreadFragment writes true unless a caller
              // passes false.
              __reportSuccess = false
            }
            return MessagesThreadFragmentArgs(__thread, __reportSuccess)
        }
    }
}
