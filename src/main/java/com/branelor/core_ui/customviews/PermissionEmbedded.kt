package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.arviola.R

/**
 * A banner set into a screen that asks for the notification permission: a title, why it helps, a
 * button that asks for it and one that opens the app's settings. The small variant drops the
 * explanation, for users who were asked before.
 */
class PermissionEmbedded @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val message = TextView(context).apply { setText(R.string.permission_embedded_message) }
    private val accept = Button(context).apply { setText(R.string.permission_embedded_accept) }
    private val cancel = Button(context).apply { setText(R.string.permission_embedded_settings) }

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.permission_embedded_title) })
        addView(message)
        addView(LinearLayout(context).apply {
            addView(accept)
            addView(cancel)
        })
    }

    /** Shows the small variant (no explanation) when [small]. */
    fun setSmallDialog(small: Boolean) {
        message.visibility = if (small) View.GONE else View.VISIBLE
    }

    fun setOnAcceptClickListener(listener: View.OnClickListener) = accept.setOnClickListener(listener)

    fun setOnCancelClickListener(listener: View.OnClickListener) = cancel.setOnClickListener(listener)
}
