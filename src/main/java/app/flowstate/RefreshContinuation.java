/*
 * Does the same job as the load continuation, but for RefreshFlow.load. invokeSuspend stores the
 * result, sets the sign bit of label, and re-enters load with this object so it continues from the
 * saved refreshState and label.
 */
package app.flowstate;

import app.result.ChatResultState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public RefreshFlow flow;
    public ChatResultState refreshState;
    public Object result;
    public int label;

    public final RefreshFlow owner;

    public RefreshContinuation(RefreshFlow pager, Continuation continuation) {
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
