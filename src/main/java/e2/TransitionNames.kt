package e2

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/** AndroidX Transition under the shrunk name. */
typealias r_2 = Transition

/**
 * AndroidX TransitionListenerAdapter under the shrunk name, with the callbacks the code overrides by
 * their short names: [a] onTransitionEnd, [c] onTransitionResume, [e] onTransitionPause.
 */
open class s_2 : TransitionListenerAdapter() {
    open fun a(transition: Transition) {}

    open fun c(transition: Transition) {}

    open fun e(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) = a(transition)

    override fun onTransitionResume(transition: Transition) = c(transition)

    override fun onTransitionPause(transition: Transition) = e(transition)
}
