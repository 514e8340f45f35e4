package com.branelor.app.main.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The drawer's organization switcher: shows the selected organization's alias; a tap opens the schools menu. */
class OrganizationSwitcherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setOrganizationAlias(alias: String?) {
        text = alias
    }
}
