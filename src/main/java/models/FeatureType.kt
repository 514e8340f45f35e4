package models

/**
 * A feature of the selected class (a tab of the rooms side), or [LOGIN] when a tapped feature
 * needs the user to sign in first. The rooms menu reads each feature's title and icon by
 * declaration order, so the order is part of the type.
 */
enum class FeatureType {
    MESSAGING,
    CLASSWORK,
    RESOURCES,
    HOME_FEED,
    CLASS_INFO,
    LOGIN,
    BEHAVIOR;

    companion object {
        /** The class stream, which the class menu calls by this name. */
        val STREAMS: FeatureType get() = HOME_FEED

        /** The class materials (documents), which the class menu calls by this name. */
        val MATERIALS: FeatureType get() = RESOURCES

        /** The class messages, which the class menu calls by this name. */
        val MESSAGES: FeatureType get() = MESSAGING
    }
}
