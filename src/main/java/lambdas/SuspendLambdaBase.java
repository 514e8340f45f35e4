package lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda (the base of every suspend lambda), open to the hand-kept coroutine
 * bodies written in Kotlin, which can't extend it directly: a body overrides invokeSuspend, and
 * create copies the lambda for one run with its argument.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);

    @Override
    public abstract Continuation create(Object value, Continuation completion);
}
