/*
 * Maps the option index of the message sheet to a ChatSectionState, which is passed to
 * onOptionSelected once the sheet has been dismissed.
 */
package app.chat.messages

import android.view.View
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog

class MessageOptionsClickListener(
    val dialog: MessageOptionsBottomSheetDialog,
    val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                dialog.dismiss()
                dialog.onOptionSelected(ChatSectionState.stateError)
            }
            1 -> {
                // Option 1 depends on the current translation: a translated message yields
                // stateHidden and an untranslated one yields stateDone.
                if (dialog.isTranslated) {
                    dialog.dismiss()
                    dialog.onOptionSelected(ChatSectionState.stateHidden)
                } else {
                    dialog.dismiss()
                    dialog.onOptionSelected(ChatSectionState.stateDone)
                }
            }
            2 -> {
                dialog.dismiss()
                dialog.onOptionSelected(ChatSectionState.stateIdle)
            }
            3 -> {
                dialog.dismiss()
                // Option 3 yields stateReady for a resolved flag and stateLoading otherwise.
                if (dialog.message.flagDetails.isResolved) {
                    dialog.onOptionSelected(ChatSectionState.stateReady)
                } else {
                    dialog.onOptionSelected(ChatSectionState.stateLoading)
                }
            }
            else -> {
                // Any index outside 0 to 3 falls through to stateEmpty.
                dialog.dismiss()
                dialog.onOptionSelected(ChatSectionState.stateEmpty)
            }
        }
    }
}
