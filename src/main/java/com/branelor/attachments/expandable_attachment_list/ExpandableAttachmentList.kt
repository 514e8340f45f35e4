package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import attachments.Attachment

/**
 * The attachments of a post or an assignment, one name a row. Collapsed it shows the first
 * [COLLAPSED_ROWS]; expanded, all of them.
 */
class ExpandableAttachmentList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var attachments: List<Attachment> = emptyList()

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
    }

    fun setAttachments(attachments: List<Attachment>) {
        this.attachments = attachments
        show()
    }

    fun collapse() {
        isExpanded = false
        show()
    }

    private fun show() {
        removeAllViews()
        val shown = if (isExpanded) attachments else attachments.take(COLLAPSED_ROWS)
        shown.forEach { attachment -> addView(TextView(context).apply { text = attachment.fileName }) }
    }

    companion object {
        const val COLLAPSED_ROWS = 2

        /** Expands a collapsed list and collapses an expanded one. */
        @JvmStatic
        fun toggleExpanded(list: ExpandableAttachmentList) {
            list.isExpanded = !list.isExpanded
            list.show()
        }
    }
}
