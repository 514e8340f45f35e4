package androidx.emoji2.text

import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.EmojiEditTextListener
import com.google.android.material.textfield.TextInputLayout

/**
 * The sender box's send control: the input's end icon sends, through [onSend], and it is shown
 * only while there is something to send (text, or an attachment in [documents] or [images]);
 * [h] checks that again, after the text or the attachments changed.
 */
class s_2(
    private val inputLayout: TextInputLayout,
    private val documents: RecyclerView,
    private val images: RecyclerView,
    private val onSend: () -> Unit,
) {
    init {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.setEndIconOnClickListener { onSend() }
        // Once the layout holds its edit text, each edit rechecks the control (and it is checked now).
        inputLayout.addOnEditTextAttachedListener(EmojiEditTextListener(this))
    }

    fun h() {
        val hasText = !inputLayout.editText?.text.isNullOrBlank()
        val hasFiles = (documents.adapter?.itemCount ?: 0) + (images.adapter?.itemCount ?: 0) > 0
        inputLayout.isEndIconVisible = hasText || hasFiles
    }
}
