/*
 * Resumption frame for a suspended ResultCollector.resume: invokeSuspend stores the incoming
 * result and calls resume again on the same collector, with null and this frame.
 */
package app.settings.ui;

import collectors.ResultCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultCollector collector;

    public ProfileCollectContinuation(ResultCollector resultCollector, Continuation continuation) {
        super(continuation);
        this.collector = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is ORed in and the low bits stay, so label 2 becomes Integer.MIN_VALUE | 2.
        label |= Integer.MIN_VALUE;
        return this.collector.resume(null, this);
    }
}
