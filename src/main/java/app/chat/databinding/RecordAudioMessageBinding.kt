package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import app.chat.messages.MessageThreadStateViewModel
import com.branelor.arviola.R

/**
 * The voice-message sheet's views (record_audio_message_fragment): the record toggle with its
 * timer, the player's play/pause toggle, seek bar and time, and the accept, remove and replace
 * buttons.
 */
class RecordAudioMessageBinding(root: View) : ViewsBinding(root) {
    val recordControl: ToggleButton = root.findViewById(R.id.recordControl)
    val recordTimer: Chronometer = root.findViewById(R.id.recordTimer)
    val pausePlayingButton: ToggleButton = root.findViewById(R.id.pausePlayingButton)
    val audioSeekBar: SeekBar = root.findViewById(R.id.audioSeekBar)
    val timeText: TextView = root.findViewById(R.id.timeText)
    val acceptRecord: Button = root.findViewById(R.id.acceptRecord)
    val removeFile: Button = root.findViewById(R.id.removeFile)
    val replaceAudio: Button = root.findViewById(R.id.replaceAudio)
    var viewModel: MessageThreadStateViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater) =
            RecordAudioMessageBinding(inflater.inflate(R.layout.record_audio_message_fragment, null, false))
    }
}
