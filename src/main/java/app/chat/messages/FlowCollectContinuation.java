/*
 * Continuation frame for SuspendTransform.transform. Each resume stores the resume value in
 * result, sets the sign bit of label, and re-enters transform with a null first argument and this
 * frame as its continuation.
 */
package app.chat.messages;

import app.flow.SuspendTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
  public final SuspendTransform flow;

  public Object result;

  public int label;

  public FlowCollectContinuation(SuspendTransform flow, Continuation continuation) {
    super(continuation);
    this.flow = flow;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return flow.transform(null, this);
  }
}
