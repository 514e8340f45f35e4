/*
 * Carries the state of a suspended LoadFlow.load call. When resumed, invokeSuspend saves the
 * result, sets the sign bit of label to mark the resumption, and calls load again with itself so
 * load can continue from its saved fields.
 */
package app.flowstate;

import app.flow.ResultCallback;
import app.result.ChatResultState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public LoadFlow flow;
    public ChatResultState loadState;
    public ResultCallback collector;
    public Object result;
    public int label;

    public final LoadFlow owner;

    public LoadContinuation(LoadFlow pager, Continuation continuation) {
        super(continuation);
        this.owner = pager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
