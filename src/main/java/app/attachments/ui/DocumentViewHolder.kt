/*
 * Holds a document row's binding and the adapter whose listener its click handlers call.
 */
package app.attachments.ui

import androidx.recyclerview.widget.RecyclerView

import app.chat.databinding.DocumentAttachmentListItemBinding

class DocumentViewHolder(
    val adapter: DocumentAdapter,
    val binding: DocumentAttachmentListItemBinding
) : RecyclerView.ViewHolder(binding.root)
