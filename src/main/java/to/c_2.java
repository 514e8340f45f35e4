package to;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ro.d_2;

/**
 * Kotlin's ContinuationImpl (the state of a suspended call) under the name the shrunk code uses:
 * {@link #h} is invokeSuspend, the re-entry with the result of the call that suspended.
 */
public abstract class c_2 extends ContinuationImpl {
    @SuppressWarnings("unchecked")
    public c_2(d_2 completion) {
        super(completion);
    }

    /** Resumes the suspended call with {@code result}. */
    public abstract Object h(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }
}
