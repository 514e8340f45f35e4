/*
 * Resumption frame for a suspended ResultCollector.resume call: on resume it keeps the result and
 * re-enters the same collector with this frame.
 */
package app.settings.ui;

import collectors.ResultCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultCollector collector;

    public MediaCollectContinuation(ResultCollector resultCollector, Continuation continuation) {
        super(continuation);
        this.collector = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so label 1 becomes Integer.MIN_VALUE | 1.
        label |= Integer.MIN_VALUE;
        return this.collector.resume(null, this);
    }
}
