/*
 * Continuation frame for RepositoryCall.execute. Each resume stores the resume value in result,
 * sets the sign bit of label, and re-enters execute with a null first argument and this frame as
 * its continuation.
 */
package app.chat.messages;

import app.flow.RepositoryCall;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

//coroutine class
public final class FlowStateContinuation extends ContinuationImpl {
  public final RepositoryCall flow;

  public Object result;

  public int label;

  public FlowStateContinuation(RepositoryCall flow, Continuation continuation) {
    super(continuation);
    this.flow = flow;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return flow.execute(null, this);
  }
}
