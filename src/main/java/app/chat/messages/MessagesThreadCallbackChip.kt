package app.chat.messages

import android.view.View
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.RecipientUI
import com.google.android.material.chip.Chip

/**
 * A recipient chip's close icon (MessagesThreadCallback case 2): takes the chip out of the
 * recipients' chip group, then the recipient out of the chosen ones as the shared click switch
 * does (ClickHandler case 0: the thread with those left is looked for again).
 */
class MessagesThreadCallbackChip(
    private val caseId: Int,
    private val viewThis: MessagesThreadFragment,
    private val recipient: RecipientUI,
    private val chip: Chip,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewThis.binding.chipGroup.removeView(chip)
        ClickHandler(0, viewThis, recipient, chip).onClick(v)
    }
}
