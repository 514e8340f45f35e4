/*
 * Holds the resume state for FlowCollectorWrapper.emit. invokeSuspend records the result, marks
 * flags with its sign bit and re-enters emit with null and this continuation.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuationQ extends ContinuationImpl {
    public final FlowCollectorWrapper wrapper;

    /**
     * Value from the latest resume, kept public.
     */
    public Object result;
    public int flags;

    public FlowContinuationQ(FlowCollectorWrapper wrapper,
                             Continuation continuation) {
        super(continuation);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.wrapper.emit(null, this);
    }
}
