package com.branelor.media.forms_v2.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FormsV2ListBinding
import formslist.FormsAdapter
import formslist.FormsQueryListener
import search.SearchHelper

@AndroidEntryPoint
class FormsV2ListFragment : Hilt_FormsV2ListFragment<FormsV2ListBinding>() {

    override val layoutResId: Int get() {
        return R.layout.forms_v2_list_fragment
    }

    override fun getBaseViewModel(): NavigationViewModel {
        return viewModel
    }

    /**
     * Scoped to the formsNav back stack entry, so destinations inside that graph share one
     * instance; getBackStackEntry throws if formsNav is not on the back stack. The fragment's (Hilt's)
     * factory builds it, as the entry's own factory can't.
     */
    val viewModel: FormsV2ListViewModel
            by viewModels(
                ownerProducer = { findNavController().getBackStackEntry(R.id.formsNav) },
                factoryProducer = { defaultViewModelProviderFactory }
            )
    private lateinit var searchItem: MenuItem
    private lateinit var formsAdapter: FormsAdapter
    private lateinit var searchView: SearchView
    private lateinit var searchHelper: SearchHelper
    override fun bindViewModel() {
        with(binding) {
            this.viewModel = this@FormsV2ListFragment.viewModel
        }
    }

    override fun setupToolbarAndObservers() {

        searchItem = binding.formsToolbar.menu.findItem(R.id.menu_search)
        // The cast assumes the menu_search action view is a SearchView; any other view throws
        // ClassCastException.
        searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(
            (requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager)
                .getSearchableInfo(requireActivity().componentName)
        )
        searchView.setOnQueryTextListener(FormsQueryListener(this))


        formsAdapter = FormsAdapter(viewModel)
        binding.formsRecycler.adapter = formsAdapter

        viewModel.pagedForms.observe(viewLifecycleOwner) { formsAdapter.submitList(it) }

        // The value itself is ignored (the details screen posts the sent form's name): any result reloads the list.
        val onFormResult: (Any?) -> Unit = { viewModel.formsState.invokeReloadAction() }
        // A destination returning here sets formResult on this entry's savedStateHandle.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Any?>("formResult")
            ?.observe(viewLifecycleOwner) { result ->
                onFormResult(result)
                // Consume the result so it is delivered only once
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Any?>("formResult")
            }
    }
}
