package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.branelor.media.athletics.ui.AthleticsViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.time.LocalDate

/**
 * The days of this year that have events in the athletics list's picked filters, a chip each;
 * picking one makes it the list's day (the screen then narrows the list), picking it again shows
 * every day.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val days = ChipGroup(context).apply { isSingleLine = true; isSingleSelection = true }
    private var viewModel: AthleticsViewModel? = null
    private var picked = ""
    private val showDays = Observer<List<String>> { show(it) }

    private val dayPicked = ChipGroup.OnCheckedStateChangeListener { group, ids ->
        picked = ids.firstOrNull()?.let { group.findViewById<View>(it).tag as String }.orEmpty()
        viewModel?.selectDate(picked)
    }

    init {
        addView(days)
        days.setOnCheckedStateChangeListener(dayPicked)
    }

    /** Follows [model]'s calendar days (loaded for this year) while the view's owner is alive. */
    fun setViewModel(model: AthleticsViewModel?) {
        viewModel?.calendarDates?.removeObserver(showDays)
        viewModel = model
        if (model == null) return
        model.loadCalendarDates(LocalDate.now().year)
        post { findViewTreeLifecycleOwner()?.let { model.calendarDates.observe(it, showDays) } }
    }

    private fun show(dates: List<String>) {
        // Rebuilding would otherwise report the picked chip's removal as a cleared day.
        days.setOnCheckedStateChangeListener(null)
        days.removeAllViews()
        dates.forEach { day ->
            days.addView(Chip(context).apply {
                id = View.generateViewId()
                tag = day
                text = day
                isCheckable = true
                isChecked = day == picked
            })
        }
        days.setOnCheckedStateChangeListener(dayPicked)
    }
}
