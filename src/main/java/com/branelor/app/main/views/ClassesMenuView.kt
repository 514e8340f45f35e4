package com.branelor.app.main.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import classes.model.ClassSelection

/** The shell's list of the user's classes, one line per class (its name and teacher). */
class ClassesMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setClasses(classes: List<ClassSelection>?) {
        removeAllViews()
        classes.orEmpty().forEach { item ->
            addView(TextView(context).apply {
                text = listOfNotNull(item.className, item.teacherName).joinToString(" · ")
            })
        }
    }
}
