/*
 * A function object whose mode picks the action: mode 0 unchecks the pause/play button and returns
 * Unit, while other modes return the fragment's default view model factory.
 */
package app.chat.messages

import com.branelor.chat.ui.RecordAudioMessageFragment

class RecordFragmentLambda(private val fragment: RecordAudioMessageFragment, private val mode: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                fragment.binding.pausePlayingButton.isChecked = false
                return Unit
            }

            else -> {
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
