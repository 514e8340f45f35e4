package model

import androidx.fragment.app.Fragment

/** A tab of a paged screen: its title and the screen it shows. */
data class TabItem(val titleRes: Int, val fragment: Fragment)
