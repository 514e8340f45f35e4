package androidx.fragment.app

/** AndroidX Fragment under the shrunk name. */
typealias a0_2 = Fragment

/** FragmentManager's findFragmentByTag under the name the shrunk code calls. */
fun FragmentManager.E(tag: String?): Fragment? = findFragmentByTag(tag)

/** Fragment's isStateSaved under the name the shrunk code calls. */
fun Fragment.B(): Boolean = isStateSaved

/** DialogFragment's setStyle(style, theme) under the name the shrunk code calls. */
fun DialogFragment.q0(style: Int, theme: Int) = setStyle(style, theme)

/** DialogFragment's setCancelable under the name the shrunk code calls. */
fun DialogFragment.p0(cancelable: Boolean) { isCancelable = cancelable }

/** DialogFragment's show(manager, tag) under the name the shrunk code calls. */
fun DialogFragment.s0(manager: FragmentManager, tag: String?) = show(manager, tag)
