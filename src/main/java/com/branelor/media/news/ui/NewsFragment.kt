/*
 * Shows the news section as a paged list. The base fragment's hooks set up the binding, the
 * adapter, the views and the observer. Each page list that NewsViewModel.pagedNews emits is
 * submitted to NewsAdapter, and a tapped article becomes a navigation action to the details
 * screen.
 */
package com.branelor.media.news.ui

import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import app.common.base.NavigationViewModel
import app.media.ui.ActionNewsFragmentToNewsDetails
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI
import dagger.hilt.android.AndroidEntryPoint
import databinding.NewsFragmentBinding

/** The news section: the school's articles, a page at a time; a tapped article opens in [NewsDetailsFragment]. */
@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment<NewsFragmentBinding>() {

    private val viewModel: NewsViewModel by viewModels()

    /**
     * lateinit, so initAdapter must run before setUpViews or observeViewModel reads it, or they
     * throw.
     */
    lateinit var newsAdapter: NewsAdapter

    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.news_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initAdapter() {
        // A null item, such as a placeholder, is ignored, so tapping it goes nowhere.
        newsAdapter = NewsAdapter { news -> news?.let { viewModel.navigate(ActionNewsFragmentToNewsDetails(it)) } }
    }

    override fun setUpViews() {
        binding.newsList.adapter = newsAdapter
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun observeViewModel() {
        // Tied to the view's lifecycle, so updates stop when the view is destroyed. The cast takes
        // each emission to hold NewsUI items.
        viewModel.pagedNews.observe(viewLifecycleOwner) { newsAdapter.submitList(it as PagedList<NewsUI>) }
    }
}
