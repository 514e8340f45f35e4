package com.branelor.app.home.combined.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.t_2
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.CombinedFeedFragmentBinding

/**
 * The combined feed: the school's news, posts and events in one list, a page at a time, under a
 * banner asking for notifications until they were asked for.
 */
@AndroidEntryPoint
class CombinedFeedFragment : Hilt_CombinedFeedFragment<CombinedFeedFragmentBinding>() {

    private val viewModel: CombinedFeedViewModel by viewModels()

    val feedAdapter = CombinedFeedAdapter()

    /** The view model, under the name the banner's permission callback reads it by. */
    fun viewModel(): CombinedFeedViewModel = viewModel

    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.combined_feed_fragment

    /** Whatever the answer, the permission was asked for: recorded, and the banner hidden. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        t_2(3, this, binding.permissionEmbedded).invoke()
    }

    /** Any return from the app's settings counts as asked too: recorded, and the banner hidden. */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        t_2(3, this, binding.permissionEmbedded).invoke()
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setUpViews() {
        binding.feedList.adapter = feedAdapter
        binding.permissionEmbedded.setOnAcceptClickListener { permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
        binding.permissionEmbedded.setOnCancelClickListener {
            settingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", requireContext().packageName, null)))
        }
    }

    override fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner) { feedAdapter.submitList(it) }
    }
}
