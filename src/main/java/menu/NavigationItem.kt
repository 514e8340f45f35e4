package menu

import models.FeatureType

/**
 * A class feature's row in the rooms menu's navigation: its title and icon resources, its badge
 * count ([invisible], as the builder calls it), its feature and whether it is the open one.
 */
data class NavigationItem(
    val title: Int,
    val icon: Int,
    val invisible: Int,
    val navSection: FeatureType,
    val isSelected: Boolean,
)
