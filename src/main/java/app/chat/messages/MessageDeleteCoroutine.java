/*
 * Suspend lambda that reacts to one ChatResultState from a request about a message on
 * MessagesThreadViewModel. A loaded result posts ReportSucceeded with the message's id to
 * messageEvents, and an error posts the shared eventRetry. Both cases consume the state first and
 * clear isLoading, and any other state does nothing. invoke makes a fresh copy through create,
 * which stores the state in result, then runs the body once.
 */
package app.chat.messages;

import com.branelor.chat.ui.MessagesThreadViewModel;
import com.branelor.chat.ui.models.MessageUI;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;

public final class MessageDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MessagesThreadViewModel model;
  public final MessageUI message;
  public Object result;

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    ChatResultState state = (ChatResultState) this.result;
    if (state instanceof ChatLoaded) {
        state.consume();

        //on success the message id is sent as an event
        MessagesThreadViewModel model = this.model;
        model.messageEvents.postValue(new ReportSucceeded(message.getId()));
        // setValue must run on the main thread, while postValue queues its value for the main
        // thread. Observers can therefore see isLoading turn false before the event arrives.
        model.isLoading.setValue(false);
    }

    if (state instanceof ChatError) {
        state.consume();
      model.messageEvents.postValue(ThreadEventDismiss.eventRetry);
      model.isLoading.setValue(false);
    }

    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
      return ((MessageDeleteCoroutine) create((ChatResultState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  public MessageDeleteCoroutine(MessagesThreadViewModel model, MessageUI message, Continuation continuation) {
    super(2, continuation);
    this.model = model;
    this.message = message;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    MessageDeleteCoroutine coroutine = new MessageDeleteCoroutine(model, message, continuation);
    coroutine.result = value;
    return coroutine;
  }
}
