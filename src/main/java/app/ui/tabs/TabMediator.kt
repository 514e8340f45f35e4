package app.ui.tabs

/** Material's TabLayoutMediator (tabs following a ViewPager2) under the name the bindings use. */
typealias TabMediator = com.google.android.material.tabs.TabLayoutMediator
