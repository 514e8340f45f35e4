/*
 * Holds an image row's binding and the adapter that ImageClickListener reads its listener from.
 */
package app.attachments.ui

import androidx.recyclerview.widget.RecyclerView

import app.chat.databinding.ImageAttachmentListItemBinding

class ImageViewHolder(
    val owner: ImageAdapter,
    val binding: ImageAttachmentListItemBinding
) : RecyclerView.ViewHolder(binding.root)
