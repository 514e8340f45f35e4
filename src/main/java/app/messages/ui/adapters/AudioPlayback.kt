package app.messages.ui.adapters

import android.media.MediaPlayer
import androidx.lifecycle.b1_2

/** An audio attachment's row, as its play switch (`CheckedChangeHandler` kind 1) drives it: its player. */
class PlayerItem(val playerAdapter: MediaPlayer)

/** The list of audio attachments: its [viewModel] knows whether one is playing. */
class MessageAttachmentsAdapter(val viewModel: PlaybackViewModel)

/** Whether an audio attachment is playing ([switchState]), set through [mutableSwitchState]. */
class PlaybackViewModel {
    val mutableSwitchState = b1_2(false)
    val switchState: b1_2<Boolean> get() = mutableSwitchState
}
