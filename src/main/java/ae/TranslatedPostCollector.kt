/*
 * Applies one translation result to a stream post and republishes it on the view model's event
 * channel, where the streams start collector reacts to it. States that are neither loaded nor an
 * error emit nothing.
 */
package ae

import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import com.branelor.rooms.streams.provider.domain.TranslatedPost
import com.branelor.rooms.streams.ui.StreamsViewModel
import de.StreamUI

suspend fun translatedPostCollector(
    streamsViewModel: StreamsViewModel, stream: StreamUI, it:
    app.result.ChatResultState<TranslatedPost>
) {
    if (it is ChatLoaded) {
        val data = it.data
        val content = data?.content.orEmpty()
        val title = data?.title.orEmpty()
        stream.post = content
        stream.subject = title
        // Flips the flag rather than setting it, so two loaded results in a row switch it back.
        stream.translated = !stream.translated
        streamsViewModel.eventChannel.emit(ChatLoaded(stream))
    }
    if (it is ChatError) {
        val data = it.data
        streamsViewModel.eventChannel.emit(ChatError(stream, it.message, it.code))
    }
}
