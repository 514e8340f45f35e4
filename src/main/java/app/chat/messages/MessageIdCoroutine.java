/*
 * Suspend lambda that reacts to one ChatResultState for a request on MessagesThreadViewModel keyed
 * by messageId. A loaded result posts ReportSucceeded with that id to threadEvents, and an error
 * posts the shared eventRetry. Both cases consume the state and clear isLoading, and other states
 * change nothing. invoke builds a copy through create, which stores the state in result, then runs
 * it once.
 */
package app.chat.messages;

import com.branelor.chat.ui.MessagesThreadViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;

public final class MessageIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MessagesThreadViewModel model;
  public final String messageId;
  public Object result;

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    ChatResultState state = (ChatResultState) this.result;
    if (state instanceof ChatLoaded) {
        state.consume();
        MessagesThreadViewModel model = this.model;
        model.threadEvents.postValue(new ReportSucceeded(messageId));
        // Because postValue delivers later on the main thread, isLoading can read false before the
        // event reaches threadEvents observers.
        model.isLoading.setValue(false);
    }

    if (state instanceof ChatError) {
        state.consume();
      model.threadEvents.postValue(ThreadEventDismiss.eventRetry);
      model.isLoading.setValue(false);
    }

    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
      return ((MessageIdCoroutine) create((ChatResultState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public MessageIdCoroutine(MessagesThreadViewModel model, String messageId, Continuation continuation) {
    super(2, continuation);
    this.model = model;
    this.messageId = messageId;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    MessageIdCoroutine coroutine = new MessageIdCoroutine(model, messageId, continuation);
    coroutine.result = value;
    return coroutine;
  }
}
