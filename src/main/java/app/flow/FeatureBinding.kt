package app.flow

/**
 * The views of a list row, looked up once (a view binding that R8 merged with others; [kind] 8 is
 * the rooms menu's feature row: [first] the badge, [third] the icon, [fourth] the name).
 */
class FeatureBinding(val root: Any, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int)
