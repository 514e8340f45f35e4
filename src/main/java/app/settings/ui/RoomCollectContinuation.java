/*
 * Resumption frame for a suspended ResultCollector.resume call: on resume it saves the result and
 * re-enters the collector, passing null and itself.
 */
package app.settings.ui;

import collectors.ResultCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultCollector collector;

    public RoomCollectContinuation(ResultCollector resultCollector, Continuation continuation) {
        super(continuation);
        this.collector = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adds the sign bit to label while keeping the lower bits, so label 0 becomes
        // Integer.MIN_VALUE.
        label |= Integer.MIN_VALUE;
        return this.collector.resume(null, this);
    }
}
