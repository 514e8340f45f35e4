package javapackage

import common.ContextHolder

/** kotlin-reflect's JvmPackageScope, declared with only what the switch class reads. */
interface JvmPackageScope {
    val packageFragment: Fragment
    val context: ContextHolder

    /** The Java package fragment, with the Kotlin binary classes it holds. */
    interface Fragment {
        val binaryClasses: Map<*, *>
    }
}
