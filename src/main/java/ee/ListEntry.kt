package ee

/** A map entry, under the name the switch lambda (kind 0) reads its key from. */
typealias ListEntry = Map.Entry<*, *>
