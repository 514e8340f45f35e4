/*
 * A focus listener whose type picks the behaviour and whose target holds what that behaviour acts
 * on. Type 0 switches the thread view model between searching recipients and creating a thread, 1
 * hides the keyboard, and 2 refreshes an icon. Any other value updates a focus-state delegate.
 * target must match the type, or the cast throws ClassCastException.
 */
package app.chat.messages

import android.view.View
import android.widget.EditText
import com.branelor.chat.ui.MessagesThreadFragment
import extensions.hideKeyboard
import widgets.FocusStateDelegate
import widgets.IconVisibilityDelegate

class MessagesFocusListener(
    private val type: Int,
    private val target: Any,
) : View.OnFocusChangeListener {
    // type selects which focus behaviour is applied to target
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                fragmentClickListener(view, hasFocus)
            }

            1 -> voidEvent(view)
            2 -> {
                val delegate = target as IconVisibilityDelegate
                delegate.updateIcon(delegate.shouldShowIcon())
            }
            else -> {
                val delegate = target as FocusStateDelegate
                delegate.focused = hasFocus
                delegate.refreshState()
                // Losing focus also unchecks the delegate and clears its dirty flag.
                if (!hasFocus) {
                    delegate.setChecked(false)
                    delegate.stateDirty = false
                }
            }
        }
    }

    private fun fragmentClickListener(view: View?, hasFocus: Boolean) {
        val item = target as MessagesThreadFragment
        if (hasFocus) {
            item.viewModel.threadLiveData.value =
                ThreadOpenMode.SearchingRecipients
        } else {
            item.viewModel.threadLiveData.value = ThreadOpenMode.CreatingThread
        }
    }

    private fun voidEvent(view: View) {
        val listField = target as Array<EditText>
        // The keyboard is hidden only when none of these fields has focus, so moving focus between
        // them keeps it open.
        for (editText in listField) {
            if (editText.hasFocus()) {
                return
            }
        }

        view.hideKeyboard()
    }
}
