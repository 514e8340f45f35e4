package ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import model.TabItem

/** The behavior screen's pages: one per tab, each the tab's own screen, as children of [fragment]. */
class BehaviorPagerAdapter(fragment: Fragment, private val tabs: List<TabItem>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].fragment
}
