/*
 * Hosts the behavior tabs. Setup announces the screen title and builds the tab list from the
 * user's permissions. It gives that list to the pager, and a TabLayoutMediator labels each tab
 * from the same list, so titles and pages match by position.
 */
package com.branelor.pbis.behavior

import androidx.fragment.app.viewModels
import com.branelor.arviola.R
import databinding.FragmentBehaviorBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.common.base.NavigationViewModel
import listeners.BehaviorTabSelectedListener
import model.TabItem
import ui.BehaviorPagerAdapter

class BehaviorFragment : Hilt_BehaviorFragment<FragmentBehaviorBinding>()  {

    // Kept by the parent (the navigation host), built by this screen's (Hilt's) factory, which the parent lacks.
    private val viewModel by viewModels<BehaviorViewModel>({ requireParentFragment() }) { defaultViewModelProviderFactory }

    override fun provideViewModel(): NavigationViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.behavior_fragment

    override fun bindViews() {
        binding.viewModel = viewModel
        // Lets the bound layout observe LiveData while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun setupViews() {

        binding.header.announceForAccessibility(getString(R.string.title_behavior_fragment))

        val tabItems = arrayListOf<TabItem>()

        // With note permission there are three tabs, with notes second. Without it there are two,
        // so the positions differ. For example, without the permission, position 1 is the activity
        // log.
        if (viewModel.authRepository.permissions.value.canViewNotes()) {
            tabItems.add(TabItem(R.string.student_overview, StudentOverviewFragment()))
            tabItems.add(TabItem(R.string.notes_tab_title, StudentNotesFragment()))
            tabItems.add(TabItem(R.string.activity_log_tab_title, BehaviorActivityLogFragment()))
        } else {
            tabItems.add(TabItem(R.string.student_overview, StudentOverviewFragment()))
            tabItems.add(TabItem(R.string.activity_log_tab_title, BehaviorActivityLogFragment()))
        }

        binding.viewPager.adapter = BehaviorPagerAdapter(this, tabItems)
        // Swiping is off, so pages change only through the tab bar.
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(tabItems[position].titleRes)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(BehaviorTabSelectedListener(this))
    }
}
