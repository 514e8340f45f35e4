package app.chat.messages;

import com.branelor.chat.ui.MessagesThreadViewModel;

import java.util.TimerTask;

import utils.ChatUtils;

//timer task that updates the polling flag from the thread state and the page count
public final class MessageThreadPollTask extends TimerTask {

  /**
   * The polling flag is read from this view model's threadOpen each time the task runs, not once
   * at construction.
   */
  public final MessagesThreadViewModel viewModel;

  public final int pageCount;

  public MessageThreadPollTask(MessagesThreadViewModel viewModel, int page) {
    this.viewModel = viewModel;
    this.pageCount = page;
  }

  /**
   * This runs on the Timer's background thread, so it must use postValue; LiveData's setValue is
   * allowed only on the main thread.
   */
  @Override
  public final void run() {

    //polling is enabled only while the thread flag is set and the count lies between 5 and 5000
    viewModel.pollingEnabled.postValue(
        ChatUtils.isTrue((Boolean) viewModel.threadOpen.getValue()) && 4 < pageCount && pageCount < 5001);
  }
}
