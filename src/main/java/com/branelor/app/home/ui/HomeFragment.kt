/*
 * Shows the home page's cards. The adapter is built around the view model, each list the view
 * model's cards publishes replaces the adapter's list, and a swipe-to-refresh gesture asks the
 * view model to load again.
 */
package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeFragmentBinding

/** The school-app's home page: the school's cards; pull to load them again, tap a news card to read it. */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeFragmentBinding>() {

    private val viewModel: HomeViewModel by viewModels()

    lateinit var cardsAdapter: HomeCardsAdapter

    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.home_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setUpViews() {
        // The cards observer uses this lateinit adapter, so it must be set here before any list
        // arrives.
        cardsAdapter = HomeCardsAdapter(viewModel)
        binding.homeCards.adapter = cardsAdapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
    }

    override fun observeViewModel() {
        viewModel.cards.observe(viewLifecycleOwner) { cardsAdapter.submitList(it) }
    }
}
