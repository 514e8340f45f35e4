/*
 * Shows Attachment items as image rows in the same way as DocumentAdapter, but uses
 * ImageViewHolder and ImageClickListener, whose second callback is onImageActionClick.
 */
package app.attachments.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.classes.ui.MultiTypeDiffCallback
import app.common.base.DocumentUtils
import app.flow.BaseListAdapter

import attachments.Attachment

import com.branelor.arviola.R

class ImageAdapter(val listener: AttachmentActionListener) :
    BaseListAdapter<Attachment, RecyclerView.ViewHolder>(DIFF_CALLBACK, 1) {

    companion object {
        val DIFF_CALLBACK = MultiTypeDiffCallback(19)
        /**
         * Converted from 122 dp once, when the companion object is first used, and shared by every
         * bind.
         */
        private val imageHeight = DocumentUtils.dpToPx(122)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder being built by this adapter's onCreateViewHolder.
        val currentHolder = holder as ImageViewHolder
        val item = getItem(position) as Attachment
        // Lays the attachment view out with left, top and right at 0 and bottom at imageHeight
        // before the new item is bound.
        currentHolder.binding.attachmentView.layout(0, 0, 0, imageHeight)
        currentHolder.binding.attachment = item
        // Listeners are rebuilt on each bind so a recycled row reports its current item; tag 0 is
        // the image and tag 1 is the action button.
        currentHolder.binding.attachmentView.setOnClickListener(
            ImageClickListener(
                currentHolder.owner,
                item,
                0
            )
        )
        currentHolder.binding.actionButton.setOnClickListener(
            ImageClickListener(
                currentHolder.owner,
                item,
                1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            this,
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.image_attachment_list_item, parent, false
            )
        )
    }
}
