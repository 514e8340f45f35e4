/*
 * Unlike the repository-backed siblings, this one wraps a SuspendTransform. h stores its argument,
 * sets the sign bit of label and returns transform.apply(null, this).
 */
package app.chat.data;

import app.flow.SuspendTransform;

import ro.d_2;

import to.c_2;

public final class ReadContinuation extends c_2 {
    public Object result;
    public int label;
    public final SuspendTransform transform;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.transform.apply(null, this);
    }

    public ReadContinuation(SuspendTransform suspendTransform, d_2 continuation) {
        super(continuation);
        this.transform = suspendTransform;
    }
}
