/*
 * Two hand-built data bindings for the sender box's attachment rows. Each looks up its view and
 * drop button once, tags the root, and shows one Attachment. Setting attachment marks the binding
 * dirty and asks for a rebind. executeBindings then clears the flag and writes the file name into
 * the view; the image row also loads the url with Glide. Neither binding takes variables by id or
 * observes fields, so setVariable and onFieldChange always return false.
 */
package app.chat.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import attachments.Attachment
import com.branelor.arviola.R
import com.bumptech.glide.Glide

/** A document row of the sender box (document_attachment_list_item): the file's name and its drop button. */
class DocumentAttachmentListItemBinding(root: View) : ViewDataBinding(null, root, 0) {
    val attachmentView: TextView = root.findViewById(R.id.attachmentView)
    val actionButton: ImageButton = root.findViewById(R.id.actionButton)

    /** True while the views don't show [attachment] yet. */
    private var dirty = true

    var attachment: Attachment? = null
        set(value) {
            field = value
            // Set before requestRebind so that hasPendingBindings reports true until
            // executeBindings has run for the new value.
            dirty = true
            requestRebind()
        }

    init {
        // The data-binding runtime finds a view's binding through this tag on the root; without
        // it, looking the binding up from the row's view returns nothing.
        root.setTag(R.id.dataBinding, this)
    }

    override fun executeBindings() {
        dirty = false
        // A null attachment writes a null text, which the TextView shows as empty.
        attachmentView.text = attachment?.fileName
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}

/** An image row of the sender box (image_attachment_list_item): the picture and its drop button. */
class ImageAttachmentListItemBinding(root: View) : ViewDataBinding(null, root, 0) {
    val attachmentView: ImageView = root.findViewById(R.id.attachmentView)
    val actionButton: ImageButton = root.findViewById(R.id.actionButton)

    /** True while the views don't show [attachment] yet. */
    private var dirty = true

    var attachment: Attachment? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun executeBindings() {
        dirty = false
        attachmentView.contentDescription = attachment?.fileName
        // Only a non-empty url is loaded. Glide.with(view) ties the request to the view's host
        // lifecycle, and into() replaces any earlier request on the same view.
        attachment?.url?.takeIf { it.isNotEmpty() }?.let { Glide.with(attachmentView).load(it).into(attachmentView) }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}
