/*
 * A text view whose text follows the thread it is given: each assignment of threadInfoUI replaces
 * the shown title.
 */
package com.branelor.chat.ui.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.chat.ui.models.ThreadUI

/** The thread screen's title: the open thread's title. */
class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var threadInfoUI: ThreadUI? = null
        set(value) {
            field = value
            // A null thread sets null text, which empties the view.
            text = value?.title
        }
}
