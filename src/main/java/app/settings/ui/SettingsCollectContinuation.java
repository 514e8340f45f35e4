/*
 * Resumption frame for SettingsListFlow.emit: on resume it saves the result, sets the sign bit of
 * label and calls emit again on the same collector, with a null value and itself as the
 * continuation.
 */
package app.settings.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsListFlow collector;

    public SettingsCollectContinuation(SettingsListFlow collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
