package menu

import models.FeatureType

/** A class feature (tab) as the rooms menu lists it: its kind, name, icon, badge count and selection. */
data class FeatureItem(
    val type: FeatureType,
    val name: String,
    val iconRes: Int,
    val badgeCount: Int = 0,
    val isSelected: Boolean = false,
) {
    /** The kind, as the shell's feature callback reads it. */
    val featureType: FeatureType get() = type

    /** What tells two rows of the same feature apart from others. */
    val featureKey: String get() = type.name
}
