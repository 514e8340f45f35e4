package androidx.databinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Data binding's listener for a Flow (such as a StateFlow) bound in a layout: while the binding has
 * a lifecycle owner, it collects the flow whenever that owner is at least STARTED and marks the
 * bound field changed on every value, so the binding writes the new value into its views.
 */
internal class w_2(
    binder: ViewDataBinding?,
    localFieldId: Int,
    referenceQueue: ReferenceQueue<ViewDataBinding>,
) : ObservableReference<Flow<Any?>> {
    @JvmField
    val c = Listener(binder, localFieldId, this, referenceQueue)

    private var ownerRef: WeakReference<LifecycleOwner>? = null
    private var job: Job? = null

    override fun getListener(): WeakListener<Flow<Any?>> = c

    override fun addListener(target: Flow<Any?>?) {
        val owner = ownerRef?.get() ?: return
        if (target != null) startCollection(owner, target)
    }

    override fun removeListener(target: Flow<Any?>?) {
        job?.cancel()
        job = null
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        if (ownerRef?.get() === lifecycleOwner) return
        job?.cancel()
        if (lifecycleOwner == null) {
            ownerRef = null
            return
        }
        ownerRef = WeakReference(lifecycleOwner)
        val flow = c.c
        if (flow != null) startCollection(lifecycleOwner, flow)
    }

    private fun startCollection(owner: LifecycleOwner, flow: Flow<Any?>) {
        job?.cancel()
        job = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    // A binding that is gone unregisters the listener instead.
                    val binding = c.get()
                    if (binding == null) c.a() else binding.handleFieldChange(c.b, c.c, 0)
                }
            }
        }
    }

    /** The weak listener, with [b] the bound field's id, [c] the flow and [a] unregistering it. */
    internal class Listener(
        binder: ViewDataBinding?,
        localFieldId: Int,
        observable: ObservableReference<Flow<Any?>>,
        referenceQueue: ReferenceQueue<ViewDataBinding>,
    ) : WeakListener<Flow<Any?>>(binder, localFieldId, observable, referenceQueue) {
        val b: Int get() = mLocalFieldId

        val c: Flow<Any?>? get() = target

        fun a(): Boolean = unregister()
    }

    companion object {
        private val CREATE = CreateWeakListener { binder, localFieldId, referenceQueue ->
            w_2(binder, localFieldId, referenceQueue).c
        }

        /** Binds [flow] as observed field [localFieldId] of [binding] (ViewDataBindingKtx.updateStateFlowRegistration). */
        @JvmStatic
        fun register(binding: ViewDataBinding, localFieldId: Int, flow: Flow<*>?): Boolean {
            binding.mInStateFlowRegisterObserver = true
            try {
                return binding.updateRegistration(localFieldId, flow, CREATE)
            } finally {
                binding.mInStateFlowRegisterObserver = false
            }
        }
    }
}
