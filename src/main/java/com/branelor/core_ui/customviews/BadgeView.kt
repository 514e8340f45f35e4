package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A small unread-count badge: shows the count, and hides itself while it is zero. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setBadgeCount(count: Int) {
        text = count.toString()
        visibility = if (count > 0) VISIBLE else GONE
    }
}
