/*
 * Holds the state of a suspended SettingsListFlow.emit call: invokeSuspend records the incoming
 * result, marks label with its sign bit and re-enters emit on the same collector with null and
 * this frame.
 */
package app.settings.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsListFlow collector;

    public SettingsStateContinuation(SettingsListFlow settingsListFlow, Continuation continuation) {
        super(continuation);
        this.collector = settingsListFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
