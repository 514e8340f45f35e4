/*
 * Saved state for a suspended RepositoryCall.emit. On resume it stores the value, sets the sign
 * bit of flags and calls emit again with a null item and itself.
 */
package app.main;

import app.flow.RepositoryCall;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuationE extends ContinuationImpl {
    public final RepositoryCall call;
    /**
     * Holds the latest resumed value.
     */
    public Object result;

    public int flags;

    public ServiceContinuationE(RepositoryCall call, Continuation continuation) {
        super(continuation);
        this.call = call;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.call.emit(null, this);
    }
}
