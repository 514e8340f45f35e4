/*
 * Suspend lambda that takes one ChatResultState and consumes it when it is ChatLoaded or
 * ChatError, doing nothing else. Other states pass untouched, and the body returns Unit without
 * suspending. invoke builds a fresh copy through create and runs it once with Unit.
 */
package app.chat.messages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;

public final class ResultHandlingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object result;

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    ChatResultState state = (ChatResultState) this.result;
    if (state instanceof ChatLoaded) {
        state.consume();
    }
    if (state instanceof ChatError) {
        state.consume();
    }

     return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
      return ((ResultHandlingCoroutine) create((ChatResultState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public ResultHandlingCoroutine(Continuation continuation) {
    super(2, continuation);
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    ResultHandlingCoroutine coroutine = new ResultHandlingCoroutine(continuation);
    // The stored value is the ChatResultState that invokeSuspend casts and checks.
    coroutine.result = value;
    return coroutine;
  }
}
