package app.chat.data

import app.result.ChatResultState
import app.chat.data.models.ChatMessage
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.TranslationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

class ApplyMessageTranslation(
	private val repository: ChatRepository,
	private val message: Message,
	private val translationSource: Flow<ChatResultState<ChatMessage?>>,
) {
	suspend operator fun invoke() {
		translationSource.collectLatest { state ->
			repository.saveMessage(message.copy(
				translation = state.value?.let { newState ->
					TranslationRequest(
						status = newState.text ?: "",
						language = Locale.getDefault().language,
					)
				} ?: TranslationRequest(
					status = "",
					language = Locale.getDefault().language,
				))
			)
		}
	}
}
