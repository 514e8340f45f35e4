package badges

/** The class features' badges, under the name the main activity injects them by. */
typealias ParcelableStateHolder = BadgesNotifier
