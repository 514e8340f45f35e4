/*
 * Carries the state of a FlowScope.execute call across resumptions: the fields keep the view
 * model, result state and scope, and when h() gets a result it stores it, flags label and calls
 * execute again with this object.
 */
package app.coroutines.state;

import chat.ChatModel;

import app.result.ChatResultState;

import ro.d_2;

import to.c_2;

public final class FirstStepContinuation extends c_2 {

    public final FlowScope owner;
    public ChatModel viewModel;
    public ChatResultState state;
    public Object result;
    public int label;
    public FlowScope scope;

    public FirstStepContinuation(FlowScope owner, d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override public final Object h(Object result) {
        this.result = result;
        // Sign bit marks the call as being resumed
        this.label |= Integer.MIN_VALUE;
        // execute gets null as its first argument and reads the resume point and saved fields from
        // this object.
        return owner.execute(null, this);
    }
}
