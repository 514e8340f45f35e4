package models

/** A feature tab of the selected class. */
data class Tab(val type: FeatureType) {
    /** The tab's feature, under the name the rooms menu reads. */
    val featureType: FeatureType get() = type

    /** The tab's feature, under the name the menu's navigation rows read. */
    val section: FeatureType get() = type
}
