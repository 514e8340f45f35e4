package com.branelor.media.athletics.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.common.models.IdName
import com.branelor.arviola.R
import filters.FilterItem

/** Where the athletics screen navigates: its filter sheet. */
object AthleticsFragmentDirections {
    /**
     * The filter sheet, offering [filters] (the list's categories): their names and ids as
     * "filters", and the picked one's id as "selected_filter_id" (-1: none).
     */
    fun actionAthleticsFragmentToFilterFragment(filters: Array<Any>): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_athleticsFragment_to_filterFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                val items = filters.map { it as FilterItem }
                putSerializable("filters", items.map { IdName(it.name, it.id) }.toTypedArray())
                putLong("selected_filter_id", items.firstOrNull { it.selected }?.id ?: -1L)
            }
    }
}
