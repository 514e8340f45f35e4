/*
 * Keeps an audio seek bar and the time label in step. A user drag pauses playback and remembers
 * the target. Releasing the thumb seeks there and resumes if the play toggle is checked. isSeeking
 * is true for the length of a touch.
 */
package app.chat.messages

import android.widget.SeekBar
import com.branelor.chat.ui.RecordAudioMessageFragment
import extensions.orZero

class PlaybackSeekListener(private val fragment: RecordAudioMessageFragment) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * Last user-chosen position. Only drags write it, so programmatic changes never move the
     * player.
     */
    private var progress: Int = 0
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Shows the current position, or the full length while at the start, as [h:]mm:ss
        fragment.binding.timeText.text = StringBuilder().apply {
            val newProgress = if (progress > 0) progress else null
            val max = seekBar?.max
            val animateTo = newProgress ?: max.orZero()
            // Example: 3723000 ms gives 1 hour, 2 minutes and 3 seconds, shown as 1:02:03, while
            // 65000 ms shows as 01:05.
            val hours =
                (animateTo / 3600000).takeIf { it >= 0 }.orZero().toInt()
            if (hours > 0) append("$hours:")
            val min = (animateTo % 3600000 / 60000).takeIf { it >= 0 }.orZero().toInt()
            if (min < 10) append("0$min")
            else append("$min")
            append(":")
            val sec = (animateTo % 3600000 % 60000 / 1000).takeIf { it >= 0 }.orZero().toInt()
            if (sec < 10) append("0$sec")
            else append("$sec")
        }.toString()
        if (fromUser) {
            this.progress = progress
            if (fragment.binding.pausePlayingButton.isChecked) {
                fragment.playerAdapter.pause()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.viewModel.isSeeking.value = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        fragment.viewModel.isSeeking.value = false
        fragment.playerAdapter.mediaPlayer?.seekTo(progress)
        if (fragment.binding.pausePlayingButton.isChecked) {
            fragment.playerAdapter.play()
        }
    }
}
