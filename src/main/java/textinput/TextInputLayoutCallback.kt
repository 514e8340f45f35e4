package textinput

import com.google.android.material.textfield.TextInputLayout

/**
 * Material's [TextInputLayout.OnEditTextAttachedListener] under the name the sender box's listener
 * implements: [onTextInputLayoutAvailable] runs once the layout holds its edit text.
 */
interface TextInputLayoutCallback : TextInputLayout.OnEditTextAttachedListener {
    fun onTextInputLayoutAvailable(textInputLayout: TextInputLayout)

    override fun onEditTextAttached(textInputLayout: TextInputLayout) = onTextInputLayoutAvailable(textInputLayout)
}
