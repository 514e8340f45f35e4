package chatname

import android.view.View
import android.widget.EditText
import androidx.databinding.r_2
import app.transfer.util.MultiTypeDelegate

/**
 * Binding of a chat's name box: writes [name] into [nameInput] when its bit (8) is set in [mFlags];
 * the box's edits go back into [name] through MultiTypeDelegate kind 10, which sets that bit,
 * notifies property 35 and asks for a rebind.
 */
open class ChatNameHolder(root: View, @JvmField val nameInput: EditText) : r_2(0, root, null) {
    @JvmField
    var name: String? = null

    @JvmField
    var mFlags: Long = 0L

    init {
        com.bumptech.glide.c_2.U0(nameInput, MultiTypeDelegate(10, this))
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun g() {
        val flags: Long
        synchronized(this) {
            flags = mFlags
            mFlags = 0L
        }
        if (flags and 8L != 0L) {
            com.bumptech.glide.c_2.T0(nameInput, name)
        }
    }
}
