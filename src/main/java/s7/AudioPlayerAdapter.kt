package s7

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays the recorded voice message in the sheet. [mediaPlayer] is null until a file is loaded and
 * again after release; [listener] hears of starts, pauses and the end of playback.
 */
class AudioPlayerAdapter(private val context: Context) {
    var mediaPlayer: MediaPlayer? = null
    var listener: SeekBarPlaybackListener? = null

    fun play() {
        val player = mediaPlayer ?: return
        player.start()
        listener?.onPlaybackChanged(player, true)
    }

    fun pause() {
        val player = mediaPlayer ?: return
        player.pause()
        listener?.onPlaybackChanged(player, false)
    }
}
