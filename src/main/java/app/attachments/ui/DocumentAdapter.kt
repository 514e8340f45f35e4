/*
 * Shows Attachment items as document rows. Each bind wires the row body and its action button to
 * AttachmentClickListener instances that call back into this adapter's listener.
 */
package app.attachments.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.classes.ui.MultiTypeDiffCallback
import app.flow.BaseListAdapter

import attachments.Attachment

import com.branelor.arviola.R

class DocumentAdapter(val listener: AttachmentActionListener) :
    BaseListAdapter<Attachment, RecyclerView.ViewHolder>(DIFF_CALLBACK, 1) {

    companion object {
        val DIFF_CALLBACK = MultiTypeDiffCallback(18)
    }

    /**
     * The cast relies on every holder being built by onCreateViewHolder below. New listeners are
     * created on each bind, so a recycled row points at its current item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentHolder = holder as DocumentViewHolder
        val item = getItem(position) as Attachment
        currentHolder.binding.attachment = item
        // Tag 0 on the row body leads to onAttachmentClick, and tag 1 on the action button leads
        // to onDocumentActionClick.
        currentHolder.binding.attachmentView.setOnClickListener(
            AttachmentClickListener(
                currentHolder.adapter,
                item,
                0
            )
        )
        currentHolder.binding.actionButton.setOnClickListener(
            AttachmentClickListener(
                currentHolder.adapter,
                item,
                1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DocumentViewHolder(
            this,
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.document_attachment_list_item, parent, false
            )
        )
    }

}
