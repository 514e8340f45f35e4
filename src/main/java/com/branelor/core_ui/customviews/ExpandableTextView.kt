package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first [COLLAPSED_LINES] lines until it is expanded; [toggle] expands or
 * collapses it, [collapse] folds it back; a tap on the text toggles it.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var isExpanded = false
        private set

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener { toggle() }
    }

    fun toggle() = if (isExpanded) collapse() else expand()

    fun expand() {
        isExpanded = true
        maxLines = Int.MAX_VALUE
    }

    fun collapse() {
        isExpanded = false
        maxLines = COLLAPSED_LINES
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
