package bytes

/** Okio's ByteString (a binary socket frame) under the name the shrunk code uses. */
typealias ColorEnum = okio.ByteString
