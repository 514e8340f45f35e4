/*
 * Rebuilds the report screen's arguments from a Bundle: a required message under "item" and an
 * optional thread under "thread". The item is read and validated first. A missing or null item
 * therefore fails with IllegalArgumentException whatever the thread key holds.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ReportMessageFragmentArgs(
        val item: MessageUI,
        val thread: ThreadUI? = null
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod", "MagicNumber")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportMessageFragmentArgs {
            bundle.setClassLoader(ReportMessageFragmentArgs::class.java.classLoader)
            // Declared nullable so the read value can be checked. After the null check below it is
            // passed on as a non-null MessageUI.
            val __item : MessageUI?
            if (bundle.containsKey("item")) {
              if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)
                  || Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
                __item = bundle.get("item") as MessageUI?
              } else {
                  throw UnsupportedOperationException(MessageUI::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
              // A present key holding null is rejected just like a missing key, because the item
              // property cannot be null.
              if (__item == null) {
                  throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val __thread : ThreadUI?
            if (bundle.containsKey("thread")) {
              if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)
                  || Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                __thread = bundle.get("thread") as ThreadUI?
              } else {
                  throw UnsupportedOperationException(ThreadUI::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
              }
            } else {
              // Unlike item, a missing thread is allowed and becomes null.
              __thread = null
            }
            return ReportMessageFragmentArgs(__item, __thread)
        }
    }
}
