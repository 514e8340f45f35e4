package com.branelor.app.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The shell's switch between the school's sections and the class side ("rooms"): the selected
 * class's title beside a switch. Turning the switch tells the listener; disabling the view
 * disables the switch too (while no class subscription is active).
 */
class RoomsSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val switchView = MaterialSwitch(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        switchView.setOnCheckedChangeListener { _, checked -> listener(checked) }
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
    }
}
