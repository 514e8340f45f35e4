package androidx.fragment.app

/** AndroidX Fragment under the shrunk name. */
typealias a0_2 = Fragment
