package app.ui.extensions

import android.animation.ObjectAnimator
import android.view.View
import extensions.showSnackbar

/** Shakes the view sideways, the login screen's sign that a sign-in failed; [onEnd] runs after. */
fun View.daggerShake(onEnd: (() -> Unit)?) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 24f, -24f, 16f, -16f, 0f).apply {
        duration = 400
        onEnd?.let { doOnEndAction -> addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = doOnEndAction()
        }) }
    }.start()
}

/** Shows the text of [message] (a string resource) in a snackbar on this view. */
fun View.daggerMessage(message: Int) = showSnackbar(message)
