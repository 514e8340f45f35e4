/*
 * A suspend lambda that takes two Boolean values and returns true unless both are true. invoke
 * unboxes the arguments, builds a fresh instance bound to the given continuation, stores the two
 * flags in it and runs its body at once.
 */
package app.main;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import runtime.RuntimeSupport;

public final class BothFlagsNegation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean first;
    public boolean second;

    @Override
    public final Object invokeSuspend(Object result) {
        RuntimeSupport.checkResult(result);
        boolean bothTrue = this.first && this.second;
        // Example: true and true give false, while true and false give true.
        return Boolean.valueOf(!bothTrue);
    }

    @Override
    public final Object invoke(Object firstValue, Object secondValue, Object continuation) {
        // The cast throws if an argument is not a Boolean, and unboxing a null throws
        // NullPointerException.
        boolean firstBool = ((Boolean) firstValue).booleanValue();
        boolean secondBool = ((Boolean) secondValue).booleanValue();
        BothFlagsNegation negation = new BothFlagsNegation((Continuation) continuation);
        negation.first = firstBool;
        negation.second = secondBool;
        return negation.invokeSuspend(Unit.INSTANCE);
    }

    public BothFlagsNegation(Continuation continuation) {
        // The 3 is the arity: two values plus the continuation.
        super(3, continuation);
    }
}
