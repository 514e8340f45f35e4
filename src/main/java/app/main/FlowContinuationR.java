/*
 * Holds the saved state for a suspended FlowCollectorWrapper.emit call. Resuming stores the value,
 * sets the top bit of flags and calls emit once more with a null item and itself.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuationR extends ContinuationImpl {
    /**
     * Filled in on each resume.
     */
    public Object result;
    public final FlowCollectorWrapper wrapper;
    public int flags;

    public FlowContinuationR(FlowCollectorWrapper flowCollectorWrapper, Continuation continuation) {
        super(continuation);
        this.wrapper = flowCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.wrapper.emit(null, this);
    }
}
