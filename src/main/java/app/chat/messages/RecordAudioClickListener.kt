/*
 * A click listener for the audio recording dialog whose type picks the action. Type 0 reports that
 * no file was recorded and dismisses the dialog. Type 1 releases the playback player, resets and
 * stops the timer, and posts null to isRecording. Any other value hands over the recorded file, if
 * there is one, before dismissing.
 */
package app.chat.messages

import android.os.SystemClock
import android.view.View
import com.branelor.chat.ui.RecordAudioMessageFragment

class RecordAudioClickListener(
    private val fragment: RecordAudioMessageFragment,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> attachEvent()
            1 -> detachEvent()
            else -> positiveEvent()
        }
    }

    private fun attachEvent() {
        fragment.noFileRecorded()
        fragment.dismiss()
    }

    private fun positiveEvent() {
        val file = fragment.viewModel.recordedFile.value
        if (file != null) {
            fragment.fileRecorded(file)
        } else {
            fragment.noFileRecorded()
        }
        fragment.dismiss()
    }

    private fun detachEvent() {
        val adapter = fragment.playerAdapter
        val player = adapter.mediaPlayer
        if (player != null) {
            player.release()
            // Nulling the field after release stops a later call from releasing the same player
            // again.
            adapter.mediaPlayer = null
        }
        fragment.binding.recordTimer.base = SystemClock.elapsedRealtime()
        fragment.binding.recordTimer.stop()
        fragment.viewModel.isRecording.postValue(null)
    }
}
