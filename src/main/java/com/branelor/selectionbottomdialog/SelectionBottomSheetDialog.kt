package com.branelor.selectionbottomdialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.selection.dialog.SearchQueryListener
import app.selection.dialog.SelectionListAdapter
import app.selection.dialog.SelectionObserverCoroutine
import app.selection.dialog.SelectionViewModel
import com.branelor.arviola.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import app.common.models.IdName
import model.Course
import model.Language
import model.SelectionItem

/**
 * A sheet of notification groups to choose from: each school's name above its groups,
 * the subscribed ones checked, a search over the names, and a save button. Saving hands the
 * groups as they were and the chosen ones to [onSelectionChanged]; saving none first asks, in a
 * [BottomSheetTextDialog], whether to save with no groups.
 */
class SelectionBottomSheetDialog : BottomSheetDialogFragment() {
    lateinit var binding: SelectionBottomSheetDialogBinding
    val viewModel: SelectionViewModel by viewModels()
    val adapter by lazy { SelectionListAdapter(viewModel) }

    /** Every row, headers (id 0) included; the search filters from this. */
    var list: List<SelectionItem> = emptyList()

    /** Called on save with the groups as they were and the chosen ones. */
    var onSelectionChanged: ((List<Course>, List<Course>) -> Unit)? = null

    /** For a generic [show]: a tap on a row saves at once; one row to pick; a search shown. */
    var closeOnSelection = false
    var singleSelection = false
    var searchable = true

    private val groups: List<Course> by lazy { courses(KEY_GROUPS) }

    private fun courses(key: String): List<Course> =
        BundleCompat.getParcelableArrayList(requireArguments(), key, Course::class.java).orEmpty()

    private fun Course.toItem() = SelectionItem(id.toLongOrNull() ?: 0L, name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectionBottomSheetDialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = tag
        viewModel.radioModeLive.value = singleSelection
        if (!searchable) binding.searchView.visibility = View.GONE
        list = groups.map { it.toItem() }
        // The chosen items start as the subscribed groups, once per sheet.
        if (savedInstanceState == null) viewModel.rawItems.value = courses(KEY_CHECKED).map { it.toItem() }.toMutableList()
        binding.list.adapter = adapter
        adapter.submitList(list)
        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))
        binding.saveButton.setOnClickListener { viewModel.requestSave(::onSaveClick) }
        viewLifecycleOwner.lifecycleScope.launch { SelectionObserverCoroutine(this@SelectionBottomSheetDialog).invoke() }
        val start = viewModel.rawItems.value.orEmpty().toList()
        if (closeOnSelection) viewModel.rawItems.observe(viewLifecycleOwner) { if (it.toList() != start) onSaveClick() }
    }

    /** Saves the chosen groups: the button shows the save running until [setSaveButton] or [k0]. */
    fun onSaveClick() {
        setSaveButton(getString(R.string.saving), null)
        binding.saveButton.isEnabled = false
        val chosen = viewModel.items.value.orEmpty().map { it.id.toString() }.toSet()
        // The chosen groups go as subscribed copies, so a newly chosen one differs from its row.
        val rows = groups.filter { it.id.isNotEmpty() }
        onSelectionChanged?.invoke(rows, rows.filter { it.id in chosen }.map { it.copy(checked = true) })
    }

    /** Puts [text] (and [icon], if any) on the save button and lets it be pressed again. */
    fun setSaveButton(text: String, icon: Drawable?) {
        binding.saveButton.text = text
        binding.saveButton.icon = icon
        binding.saveButton.isEnabled = true
    }

    /** Closes the sheet once its choice is saved. */
    fun k0() = dismiss()

    companion object {
        private const val KEY_GROUPS = "groups"
        private const val KEY_CHECKED = "checked"

        /** Shows the sheet in [fm] under [tag] (also its title) with [groupData] as rows and [checkedData] chosen. */
        fun newInstance(fm: FragmentManager, tag: String, groupData: Array<Course>, checkedData: Array<Course>) =
            SelectionBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_GROUPS, ArrayList(groupData.asList()))
                    putParcelableArrayList(KEY_CHECKED, ArrayList(checkedData.asList()))
                }
                show(fm, tag)
            }

        /**
         * Shows [items] (by name) under [title], [selectedItems] chosen: one to pick (radio rows) when
         * [isSingleSelection], else several. Saving hands the chosen one to [onItemSelected] or the
         * chosen ones to [onItemsSelected] and closes the sheet; with [closeOnSelection] a tap saves.
         */
        fun <T : Any> show(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<T>,
            selectedItems: Array<out Any>,
            isSearchable: Boolean,
            isSingleSelection: Boolean,
            closeOnSelection: Boolean = false,
            onItemSelected: ((T) -> Unit)? = null,
            onItemsSelected: ((List<T>) -> Unit)? = null,
        ) {
            // Each item is a row whose id is its place + 1 (id 0 would make it a header).
            val rows = items.mapIndexed { i, item -> Course((i + 1).toString(), nameOf(item)) }
            val chosen = rows.filterIndexed { i, _ -> items[i] in selectedItems }
            val sheet = SelectionBottomSheetDialog()
            sheet.closeOnSelection = closeOnSelection
            sheet.onSelectionChanged = { _, picked ->
                val values = picked.map { items[it.id.toInt() - 1] }
                if (isSingleSelection) values.firstOrNull()?.let { onItemSelected?.invoke(it) } else onItemsSelected?.invoke(values)
                sheet.dismiss()
            }
            sheet.singleSelection = isSingleSelection
            sheet.searchable = isSearchable
            sheet.arguments = Bundle().apply {
                putParcelableArrayList(KEY_GROUPS, ArrayList(rows))
                putParcelableArrayList(KEY_CHECKED, ArrayList(chosen))
            }
            sheet.show(fragmentManager, title)
        }

        private fun nameOf(item: Any): String = when (item) {
            is IdName -> item.name
            is Language -> item.name
            else -> item.toString()
        }
    }
}
