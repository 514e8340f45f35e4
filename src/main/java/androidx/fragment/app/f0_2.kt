package androidx.fragment.app

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * An R8 lambda group; [kind] picks the body. 2: an image pager's tabs are plain dots (no text).
 * 3: the live feed's toolbar, which has no menu items of its own, leaves taps to the activity.
 */
class f0_2(private val kind: Int, @Suppress("unused") private val owner: Any) :
    TabLayoutMediator.TabConfigurationStrategy, Toolbar.OnMenuItemClickListener {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind == 2) tab.text = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = false
}
