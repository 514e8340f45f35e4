/*
 * Shows the stream list with category tabs and, for the rooms-only mode, a notification-permission
 * banner. Screen state lives in StreamsViewModel: tab taps write selectedTabIndex and push the
 * matching TabType into selectedTabLiveData, which the view model turns into a reload of the paged
 * list observed here. The banner's accept button runs the runtime POST_NOTIFICATIONS request, and
 * its cancel button opens the app's system settings page. Both result launchers are property
 * initializers, so they are registered while the fragment is constructed, before it is created.
 */
package com.branelor.rooms.streams.ui

import android.Manifest
import ae.lifecycleStartCollector
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.common.base.NavigationViewModel as ViewModelHolder
import app.common.base.DocumentUtils.areNotificationsEnabled as areNotificationsAllowed
import com.branelor.arviola.R
import com.google.android.material.tabs.TabLayout
import events.EventObserver
import databinding.StreamsBinding
import kotlinx.coroutines.launch
import streams.StreamsAdapter
import java.util.Locale

class StreamsFragment : Hilt_StreamsFragment<StreamsBinding>() {
    /**
     * Scoped to this fragment, so the instance, and with it the selected tab, outlives view
     * recreation and configuration changes.
     */
    val streamsViewModel: StreamsViewModel by viewModels()
    lateinit var adapter: StreamsAdapter

    override val layoutRes: Int
        get() = R.layout.streams_fragment

    /**
     * Hands the base class the same instance the binding and adapter use.
     */
    override val baseViewModel: ViewModelHolder get() = streamsViewModel

    override fun bindViewModel() {
        binding.model = streamsViewModel
    }

    override fun initAdapter() {
        // initUI assigns this field to the RecyclerView, so it must be set before initUI runs.
        adapter = StreamsAdapter(streamsViewModel)
    }

    override fun initUI() {
        binding.title.announceForAccessibility(getString(R.string.title_stream_fragment))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true once the list has left its top, so the title is
                // activated only while content sits scrolled beneath it.
                binding.title.isActivated = recyclerView.canScrollVertically(-1)
            }
        })

        streamsViewModel.pagingData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // Restores the saved tab before the listener is attached, so the restore does not call
        // onTabSelected again; getTabAt returns null for an index beyond the tab count, which
        // leaves the selection alone.
        binding.tabLayout.getTabAt(streamsViewModel.selectedTabIndex)?.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: return
                streamsViewModel.selectedTabIndex = position
                // The tab's position indexes the view model's tabs array, so the layout's tab
                // order must match that array's three entries.
                streamsViewModel.selectedTabLiveData.value = streamsViewModel.tabs[position]
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        if (streamsViewModel.roomsOnly) {
            // Only offered while notifications are turned off for the app
            binding.permissionEmbedded.visibility =
                if (areNotificationsAllowed(NotificationManagerCompat.from(requireActivity()))) View.GONE else View.VISIBLE
            // The banner's size depends on whether the permission was already asked for, and is
            // set only when the banner is shown.
            if (binding.permissionEmbedded.visibility == View.VISIBLE) {
                binding.permissionEmbedded.setSmallDialog(
                    streamsViewModel.appRepository.isPermissionRequested(Manifest.permission.POST_NOTIFICATIONS)
                )
            }
            binding.permissionEmbedded.setOnAcceptClickListener {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            binding.permissionEmbedded.setOnCancelClickListener {
                // A "package" URI with this app's package name opens this app's own details page
                // rather than the general settings list.
                settingsLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", requireContext().packageName, null))
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { lifecycleStartCollector(this@StreamsFragment) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            streamsViewModel.appFlow.collect {

            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            streamsViewModel.streamsFlow.collect {

            }
        }
        streamsViewModel.classesLiveData.observe(viewLifecycleOwner, EventObserver {
        })
        streamsViewModel.mediatorAlias.observe(viewLifecycleOwner, androidx.lifecycle.Observer {

        })
        binding.executePendingBindings()
        // The logo is shown for any default-locale language other than English, e.g. "fr", and
        // hidden for "en".
        binding.logo.visibility = if (Locale.getDefault().language != "en") View.VISIBLE else View.GONE

    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        // Whatever the answer, the permission was asked for: recorded, and the banner hidden.
        androidx.lifecycle.t_2(6, this, binding.permissionEmbedded).invoke()
        if (isGranted) {
            // With the permission granted, badge observation for the current class is started
            // again.
            streamsViewModel.observeBadges()
        }
    }

    /**
     * Runs on any return from settings, whatever the user changed there.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.permissionEmbedded.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
