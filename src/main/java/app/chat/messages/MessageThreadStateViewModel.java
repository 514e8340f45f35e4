package app.chat.messages;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MessageThreadStateViewModel extends ViewModel {

  public final MutableLiveData stateLive;
  public final MutableLiveData state;

  public final MutableLiveData loadingLive;
  public final MutableLiveData loading;

  public final MutableLiveData detailsLive;
  public final MutableLiveData details;

  /**
   * Each public field is the same MutableLiveData instance as its *Live partner. Posting through
   * either one updates both.
   */
  public MessageThreadStateViewModel() {
    stateLive = new MutableLiveData();
    this.state = stateLive;
    loadingLive = new MutableLiveData();
    this.loading = loadingLive;
    detailsLive = new MutableLiveData();
    this.details = detailsLive;
  }
}
