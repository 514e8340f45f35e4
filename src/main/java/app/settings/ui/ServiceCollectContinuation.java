/*
 * Resumption frame for a suspended SuspendTransform.resume call: on resume it records the result
 * and calls resume again on the same transform with itself.
 */
package app.settings.ui;

import app.flow.SuspendTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendTransform collector;

    public ServiceCollectContinuation(SuspendTransform suspendTransform, Continuation continuation) {
        super(continuation);
        this.collector = suspendTransform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; for example, label 3 becomes Integer.MIN_VALUE | 3.
        label |= Integer.MIN_VALUE;
        return this.collector.resume(null, this);
    }
}
