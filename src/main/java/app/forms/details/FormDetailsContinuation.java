/*
 * Carries the resume state of a BuiltInsProvider.execute call: h() stores the result, sets label's
 * sign bit and calls execute again with this object, keeping no other locals.
 */
package app.forms.details;

import provider.BuiltInsProvider;

import ro.d_2;

import to.c_2;

public final class FormDetailsContinuation extends c_2 {

    public final BuiltInsProvider owner;

    public FormDetailsContinuation(BuiltInsProvider owner, d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Object result;
    public int label;

    @Override public final Object h(Object result) {
        this.result = result;
        // Sign bit marks the call as being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
