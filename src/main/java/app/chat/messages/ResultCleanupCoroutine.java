/*
 * Suspend lambda that takes one ChatResultState and only consumes it when it is ChatLoaded or
 * ChatError, with no other effect. Any other state passes untouched, and the body always completes
 * with Unit without suspending. invoke builds a fresh copy through create and runs it once with
 * Unit.
 */
package app.chat.messages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;

public final class ResultCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object list;

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    ChatResultState state = (ChatResultState) this.list;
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
      return ((ResultCleanupCoroutine) this.create((ChatResultState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public ResultCleanupCoroutine(Continuation continuation) {
    super(2, continuation);
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    ResultCleanupCoroutine coroutine = new ResultCleanupCoroutine(continuation);
    // list receives the first invoke argument, the ChatResultState that invokeSuspend casts and
    // checks.
    coroutine.list = value;
    return coroutine;
  }
}
