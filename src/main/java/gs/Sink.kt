package gs

/** Okio's Sink under the name the shrunk code uses. */
typealias f_2 = okio.Sink
