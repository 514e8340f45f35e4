package listeners

import com.branelor.pbis.behavior.BehaviorFragment
import com.google.android.material.tabs.TabLayout

/** Announces the behavior tab the user picks, for screen readers, as the screen announces its title. */
class BehaviorTabSelectedListener(private val fragment: BehaviorFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding.tabLayout.announceForAccessibility(tab.text)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
