package com.branelor.app.main.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.main.ScreenRouteKey
import app.main.StreamSelection
import classes.model.ClassSelection

/** The shell's list of the user's classes, one line per class (its name and teacher); a tap opens its stream. */
class ClassesMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /** Told the route of a tapped class: its stream. */
    var onRouteSelected: ((ScreenRouteKey) -> Unit)? = null

    fun setClasses(classes: List<ClassSelection>?) {
        removeAllViews()
        classes.orEmpty().forEach { item ->
            addView(TextView(context).apply {
                text = listOfNotNull(item.className, item.teacherName).joinToString(" · ")
                setOnClickListener { onRouteSelected?.invoke(StreamSelection(item.id)) }
            })
        }
    }
}
