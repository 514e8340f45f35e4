/*
 * Shows one article in full. setUpViews reads the NewsUI from the arguments and hands it to the
 * layout binding. It also sets the toolbar's back arrow to navigate up, and loads the cover with
 * Glide only when there is one.
 */
package com.branelor.media.news.ui

import android.view.View
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.findNavController
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import databinding.NewsDetailsFragmentBinding

/** One news article in full, given in the "newsArticle" argument by the news list or the home page. */
@AndroidEntryPoint
class NewsDetailsFragment : Hilt_NewsDetailsFragment<NewsDetailsFragmentBinding>() {

    override fun getLayoutId() = R.layout.news_details_fragment

    override fun setUpViews() {
        // A missing argument gives null, and the null-safe reads below allow that.
        val article = BundleCompat.getParcelable(requireArguments(), "newsArticle", NewsUI::class.java)
        binding.article = article
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val cover = article?.cover_image
        // A null, empty or blank cover hides the image view. For example, "  " gives GONE and also
        // skips the Glide load below.
        binding.coverImage.visibility = if (cover.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!cover.isNullOrBlank()) Glide.with(this).load(cover).into(binding.coverImage)
    }
}
