package com.branelor.selectionbottomdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R
import com.google.android.material.button.MaterialButton

/** The views of the selection sheet (selection_bottom_sheet_dialog). */
class SelectionBottomSheetDialogBinding(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.selection_title)
    val searchView: SearchView = rootView.findViewById(R.id.search_view)
    val list: RecyclerView = rootView.findViewById(R.id.selection_list)
    val saveButton: MaterialButton = rootView.findViewById(R.id.save_button)

    /**
     * The parts an expanding sheet swaps (the shared click switch's last case hides the collapsed
     * one and shows the expanded one); this sheet's layout has neither, so they are looked up only
     * when that switch asks for them.
     */
    val collapsedContent: View by lazy { rootView.findViewById(R.id.collapsed_content) }
    val expandedContent: View by lazy { rootView.findViewById(R.id.expanded_content) }

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            SelectionBottomSheetDialogBinding(inflater.inflate(R.layout.selection_bottom_sheet_dialog, parent, false))
    }
}
