package navigation

/** A class feature as the rooms menu's navigation names it: the class's [models.FeatureType]. */
typealias NavigationSection = models.FeatureType

/** A feature tab of the selected class, as the menu's navigation builds its rows from it. */
typealias NavigationPost = models.Tab
