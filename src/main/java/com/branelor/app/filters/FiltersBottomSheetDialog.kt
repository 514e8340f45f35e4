/*
 * Shows one chip per IdName passed under the "filters" argument, adding them in array order inside
 * filtersGroup. It checks the chip whose id equals "selected_filter_id" when ChatUtils.isValidId
 * accepts that id. K inflates the binding and hands it the view model and a lifecycle owner for
 * its expressions. W builds the chips, applies the preselection, attaches the check listener and
 * observes visibilityState and _updateVisibilityEvent. n0 adds a show listener to the dialog it
 * returns.
 */
package com.branelor.app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.f_2
import androidx.fragment.app.j_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.q_2
import sheet.ModalSheetFragment
import filterbinding.FiltersDialogBinding
import filterbinding.FiltersDialogItemBinding
import filtermodel.FiltersOnShowListener
import filtermodel.FiltersViewModel
import app.common.models.IdName
import observers.LambdaObserver
import sheet.ModalSheetDialog
import utils.ChatUtils

class FiltersBottomSheetDialog : ModalSheetFragment() {

    companion object {

        const val defaultIndex: Int = 0

        /** The key of the sheet's result: the picked filter's "selected_filter_id" (-1: none). */
        const val RESULT = "filters"
    }


    var callback: ((Any?) -> Unit)? = null

    var listener: (() -> Unit)? = null

    private val viewModel: FiltersViewModel by viewModels()

    private lateinit var binding: FiltersDialogBinding

    override fun K(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FiltersDialogBinding.inflate(
            inflater,
            container,
            false
        )
        // Without a lifecycleOwner, LiveData read by the layout's expressions would not refresh
        // the views.
        binding.lifecycleOwner = y()
        binding.viewModel = viewModel

        return binding.root
    }

    override fun W(view: View) {
        // Throws if the value under "filters" is null or is not an Array<IdName>.
        val filters = b0().getSerializable("filters") as Array<IdName>
        val inflater = LayoutInflater.from(c0())

        // Each chip is added after the previous one, so the chips keep the array's order, which
        // the index lookup below relies on.
        for (filter in filters) {
            binding.filtersGroup.addView(
                FiltersDialogItemBinding.inflate(
                    inflater,
                    binding.filtersGroup,
                    false
                ).apply {
                    this.filter = filter.name
                }.root
            )
        }

        val selectedFilterId = b0().getLong("selected_filter_id")

        when {
            ChatUtils.isValidId(selectedFilterId) -> {
                // Example: with filter ids 4, 7 and 9 and a selected id of 7, index is 1; an id
                // not in the array gives -1.
                val index = filters.indexOfFirst { it.id == selectedFilterId }

                // getChildAt returns null for -1 or any out-of-range index, so an unmatched id
                // leaves every chip unchecked.
                val chip: View? = binding.filtersGroup.getChildAt(index)
                chip?.let {
                    // check takes the chip's view id, not its position.
                    binding.filtersGroup.check(chip.id)
                }
            }
        }

        // Set after the preselection, so only the user's own pick (or clearing it) is sent back.
        binding.filtersGroup.setOnCheckedStateChangeListener(f_2(1, this, filters))

        viewModel.visibilityState.e(y(), LambdaObserver(3,
            j_2(13, this)
        ))
        viewModel._updateVisibilityEvent.e(y(), q_2(1,
            this
        ))
    }


    override fun n0(savedInstanceState: Bundle?) =
        super.n0(savedInstanceState).apply {
             // The cast throws if super.n0 returns a dialog that is not a ModalSheetDialog.
             setOnShowListener(FiltersOnShowListener(this as ModalSheetDialog, this@FiltersBottomSheetDialog, 0))
        }

}
