package a7

/** The mapper the settings view model turns schools into rows with: the container passes an [AppDispatchers], which carries these mappings. */
typealias SchoolMapper = AppDispatchers
