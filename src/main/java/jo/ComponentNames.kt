package jo

/** Hilt's GeneratedComponent (what every generated component implements) under the shrunk name. */
typealias a_2 = dagger.hilt.internal.GeneratedComponent
