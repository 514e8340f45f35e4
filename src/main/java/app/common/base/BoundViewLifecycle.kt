/*
 * Gives a data-bound view a lifecycle that follows window attachment: CREATED after construction,
 * STARTED then RESUMED each time the root view is attached, and back to CREATED on detach. Nothing
 * here moves it to DESTROYED, so binding observers pause while the view is detached and resume
 * when it is attached again.
 */
package app.common.base

import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Lifecycle owner for a data-bound view, set as the binding's lifecycle owner
 */
abstract class BoundViewLifecycle(binding: ViewDataBinding) : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    val rootView = binding.root
    /**
     * Mirrors whether the root view is currently attached to a window; false until the first
     * attach.
     */
    var isAttached = false

    init {
        binding.lifecycleOwner = this
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // Trigger ON_START and ON_RESUME when attached to Window
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                Log.e("APPDEBG", "ATTACHED")

                isAttached = true

                lifecycleRegistry.currentState = Lifecycle.State.STARTED
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            }

            override fun onViewDetachedFromWindow(v: View?) {
                Log.e("APPDEBB", "DETACHED")

                isAttached = false

                // Steps down one state at a time; the second check sees the STARTED just set, so a
                // detach from RESUMED ends at CREATED.
                if (lifecycleRegistry.currentState == Lifecycle.State.RESUMED) {
                    lifecycleRegistry.currentState = Lifecycle.State.STARTED
                }

                if (lifecycleRegistry.currentState == Lifecycle.State.STARTED) {
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }
            }
        })
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry


}
