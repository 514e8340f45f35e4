/*
 * Continuation frame for AttachmentUploadCollector.emit. Each resume stores the resume value in
 * result, sets the sign bit of label, and re-enters emit with a null value and this frame. state
 * is a slot this class never sets.
 */
package app.chat.messages;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.result.ChatResultState;

public final class SharedFlowContinuation extends ContinuationImpl {
  public final AttachmentUploadCollector flow;

  public ChatResultState state;

  public Object result;

  public int label;

  public SharedFlowContinuation(AttachmentUploadCollector flow, Continuation continuation) {
    super(continuation);
    this.flow = flow;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return flow.emit( null, this);
  }

}
