/*
 * Loads the selected thread's messages into the fragment's adapter. It builds a
 * ThreadMessagesSource from the thread id, or empty when none is selected, and from
 * lastMessageReadAt, or zero when absent, together with the application locale's language. The
 * source is wrapped through the r0_2 and y3_2 helpers and cached in viewModelScope via
 * ChatUtils.cachedIn.
 */
package app.chat.messages

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.j_2
import androidx.lifecycle.viewModelScope
import app.coroutines.state.ThreadMessagesSource
import utils.ChatUtils
import com.branelor.chat.ui.MessagesThreadFragment
import d.r0_2
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import app.flow.x4_2
import app.flow.y3_2

suspend fun ThreadLoadCoroutine(fragment: MessagesThreadFragment) {
    val viewModel = fragment.getViewModel()
    val locales = AppCompatDelegate.getApplicationLocales()
    val config = x4_2(20)
    val threadId = viewModel.selectedThread.value?.id ?: ""
    val lastMessageReadAt = ChatUtils.orZero(viewModel.selectedThread.value?.lastMessageReadAt)
    // Falls back to the device language when no application locale is set
    val language = locales.get(0)?.language ?: Locale.getDefault().language
    val source = ThreadMessagesSource(
        viewModel.repository,
        viewModel.dataSource,
        threadId,
        lastMessageReadAt,
        language
    )
    val pagedFlow = r0_2(config, source, j_2(19, viewModel)).B
    // collectLatest cancels an unfinished submitData when a newer value arrives, and this call
    // suspends for as long as the flow keeps emitting.
    ChatUtils.cachedIn(y3_2(6, pagedFlow, viewModel), viewModel.viewModelScope)
        .collectLatest { fragment.messagesAdapter.submitData(it) }
}
