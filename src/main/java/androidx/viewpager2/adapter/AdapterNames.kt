package androidx.viewpager2.adapter

/** ViewPager2's FragmentStateAdapter under the shrunk name. */
typealias d_2 = FragmentStateAdapter
