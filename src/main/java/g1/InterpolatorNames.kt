package g1

/** AndroidX's FastOutSlowInInterpolator under the shrunk name. */
typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
