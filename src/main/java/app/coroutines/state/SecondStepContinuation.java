/*
 * Carries the state of a SecondStepScope.execute call across resumptions: the fields keep the
 * result state, the message flow and two intermediate values, and when h() gets a result it stores
 * it, flags label and calls execute again.
 */
package app.coroutines.state;

import app.chat.data.models.ChatThreadMessages;

import app.result.ChatResultState;

import ro.d_2;

import to.c_2;

public final class SecondStepContinuation extends c_2 {

    public final SecondStepScope owner;
    public ChatResultState state;
    public ChatThreadMessages flow;
    public Object first;
    public Object second;
    public Object result;
    public int label;

    public SecondStepContinuation(SecondStepScope owner, d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override public final Object h(Object result) {
        this.result = result;
        // Sign bit marks the call as being resumed
        this.label |= Integer.MIN_VALUE;
        // execute gets null as its first argument and continues from the label and fields saved
        // here.
        return owner.execute(null, this);
    }
}
