package app.chat.messages;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import java.io.File;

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

  // The voice-message sheet's own state: recording and playback, the recorded file.

  /** True while the recorder runs; null once the sheet has handed the file on. */
  public final MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
  /** What the record button shows (true: recording); setting it starts or stops the recorder. */
  public final MutableLiveData<Boolean> recordingState = new MutableLiveData<>();
  /** True while the recorded file plays. */
  public final MutableLiveData<Boolean> playbackState = new MutableLiveData<>();
  public final MutableLiveData<Boolean> isActive = new MutableLiveData<>();
  public final MutableLiveData<Boolean> isSeeking = new MutableLiveData<>();
  /** The WAV file the recording was written to, the one the sheet attaches to the message. */
  public final MutableLiveData<File> audioFile = new MutableLiveData<>();
  public final MutableLiveData<File> recordedFile = audioFile;

  /** Throws the recording away: its file is deleted and nothing is attached. */
  public void deleteMessageRecord() {
    File file = audioFile.getValue();
    if (file != null) {
      file.delete();
    }
    audioFile.setValue(null);
  }
}
