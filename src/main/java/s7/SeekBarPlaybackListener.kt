package s7

import android.media.MediaPlayer
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData

/**
 * Shows the player's state on the sheet: the seek bar spans the file's length and stands at the
 * current position, [playbackState] tells whether it plays, and [onCompleted] runs at the end.
 */
class SeekBarPlaybackListener(
    private val seekBar: SeekBar,
    private val playbackState: MutableLiveData<Boolean>,
    private val onCompleted: () -> Unit,
) {
    fun onPlaybackChanged(player: MediaPlayer, playing: Boolean) {
        seekBar.max = player.duration
        seekBar.progress = player.currentPosition
        playbackState.value = playing
        player.setOnCompletionListener {
            playbackState.value = false
            seekBar.progress = 0
            onCompleted()
        }
    }
}
