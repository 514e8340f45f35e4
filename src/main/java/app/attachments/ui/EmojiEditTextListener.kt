/*
 * When a TextInputLayout becomes available, this attaches a mode-0 CharacterCountWatcher to its
 * edit text and calls h() once right away; a layout without an edit text is left alone.
 */
package app.attachments.ui

import androidx.emoji2.text.s_2

import com.google.android.material.textfield.TextInputLayout

import textinput.TextInputLayoutCallback

class EmojiEditTextListener(private val emojiCompat: s_2) : TextInputLayoutCallback {
    override fun onTextInputLayoutAvailable(textInputLayout: TextInputLayout) {
        textInputLayout.editText?.let { editText ->
            editText.addTextChangedListener(
                CharacterCountWatcher(0, textInputLayout, emojiCompat)
            )
            emojiCompat.h()
        }
    }
}
