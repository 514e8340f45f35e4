/*
 * Continuation frame for SuspendTransform.transform, used for the thread's flow. Each resume
 * stores the resume value in result, sets the sign bit of label, and calls transform again with a
 * null first argument and this frame.
 */
package app.chat.messages;

import app.flow.SuspendTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThreadFlowContinuation extends ContinuationImpl {

  //current suspend flow
  public final SuspendTransform flow;

  //coroutine state
  public Object result;

  //coroutine state
  public int label;

  public ThreadFlowContinuation(SuspendTransform flow, Continuation continuation) {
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
