/*
 * Flow collector that casts each emitted value to a List and posts it to
 * MessagesThreadDetailsViewModel. The index given at construction picks the target, and emit
 * returns Unit without suspending.
 */
package app.chat.messages;

import com.branelor.chat.ui.MessagesThreadDetailsViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThreadListCollector implements FlowCollector {
  public final MessagesThreadDetailsViewModel model;

  public final int index;

  public ThreadListCollector(MessagesThreadDetailsViewModel model, int index) {
    this.index = index;
    this.model = model;
  }

  @Override
  public final Object emit(Object e, Continuation cont) {
    List list = (List) e;
    switch (index) {
      case 0:
        model.mutableAttachments.postValue(list);
        break;
      // Every index other than 0, negatives included, routes the list to mutableReplies.
      default:
        model.mutableReplies.postValue(list);
        break;
    }
    return Unit.INSTANCE;
  }
}
