/*
 * Shows the sections menu: the fragment binds its layout to a SectionsMenuViewModel, attaches a
 * SectionsAdapter to the recycler view and feeds the adapter each list the view model emits.
 * createAdapter has to run before setupObservers, because setupObservers reads the lateinit
 * adapter to attach it and submit lists.
 */
package com.branelor.app.main.menu.sections

import androidx.fragment.app.viewModels
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.SectionsMenuFragmentBinding
import app.common.base.NavigationViewModel
import sectionsmenu.SectionsAdapter

@AndroidEntryPoint
class SectionsMenuFragment : Hilt_SectionsMenuFragment<SectionsMenuFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.sections_menu_fragment
    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    val viewModel: SectionsMenuViewModel by viewModels()
    lateinit var adapter: SectionsAdapter

    override fun createAdapter() {
        adapter = SectionsAdapter(viewModel)
    }

    override fun setupObservers() {
        binding.sectionsRecyclerView.adapter = adapter
        // Both organizationFlow and sectionsLiveData replace the adapter's whole list. Observing
        // sectionsLiveData here is also what starts the view model's section load.
        viewModel.organizationFlow.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        viewModel.sectionsLiveData.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        viewModel.status.observe(viewLifecycleOwner, {
            adapter.notifyDataSetChanged()
        })
        // The menu is an overlay above the sections: its back button closes it as back does.
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        const val INITIAL_SECTION_INDEX = 0
    }
}
