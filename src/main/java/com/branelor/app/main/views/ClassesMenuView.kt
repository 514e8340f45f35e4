package com.branelor.app.main.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.main.ClassworkSelection
import app.main.MessageSelection
import app.main.ScreenRouteKey
import app.main.StreamSelection
import classes.model.ClassSelection
import com.branelor.arviola.R

/**
 * The shell's list of the user's classes: per class a line with its name and teacher, which opens its
 * stream, and its classwork and messages shortcuts.
 */
class ClassesMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /** Told the route of a tapped line: the class's stream, classwork or messages. */
    var onRouteSelected: ((ScreenRouteKey) -> Unit)? = null

    fun setClasses(classes: List<ClassSelection>?) {
        removeAllViews()
        classes.orEmpty().forEach { item ->
            addLine(listOfNotNull(item.className, item.teacherName).joinToString(" · "), StreamSelection(item.id))
            addLine("  " + context.getString(R.string.classwork), ClassworkSelection(item.id))
            addLine("  " + context.getString(R.string.messages), MessageSelection(item.id))
        }
    }

    private fun addLine(label: String, route: ScreenRouteKey) {
        addView(TextView(context).apply {
            text = label
            setOnClickListener { onRouteSelected?.invoke(route) }
        })
    }
}
