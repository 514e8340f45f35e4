/*
 * Wraps a web socket created through socketOkHttpClient and routes incoming text by message type.
 * Updates go to the buffered updates channel, and a commands message sends selected entries of
 * commands. A poll message starts a watchdog that reads the latest message stored in messages and
 * replaces the socket when that body has not changed. Every callback override does its work in a
 * coroutine launched on scope, so state changes and sends happen asynchronously rather than inside
 * the callback.
 */
package app.socket

import com.branelor.api.provider.socket.SocketAbortedException
import com.branelor.api.provider.socket.models.Message
import com.branelor.api.provider.socket.models.SocketUpdate
import com.branelor.api.provider.socket.models.State
import com.google.android.gms.internal.measurement.l3_2
import websocket.AppWebSocket
import messages.MessageType
import utils.ChatUtils
import bytes.ColorEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Response as HttpResponse
import http.RequestBuilder
import http.SocketOkHttpClient
import http.WebSocket

class SocketConnection(
    private val scope: CoroutineScope,
    private val commands: List<String>,
    private val socketOkHttpClient: SocketOkHttpClient,
    private val url: String
) : l3_2() {

    /**
     * With capacity 10, send suspends once ten updates are unread, which stalls the launched
     * coroutine rather than the callback.
     */
    val updates = Channel<SocketUpdate>(10)
    private val state = MutableStateFlow(State.CONNECTING)
    private val messages = MutableStateFlow<Message?>(null)

    private var pollJob: Job? = null
    /**
     * Built during construction with this object as listener, and replaced by the watchdog on
     * reconnect.
     */
    var webSocket: WebSocket? = createWebSocket()

    private fun createWebSocket() = socketOkHttpClient.newWebSocket(
        RequestBuilder()
            .apply {
                url(url)
            }.build(),
        listener = this
    )

    private suspend fun handleMessage(webSocket: WebSocket, text: String) {
        val message = Message.parse(text)
        when (message?.type) {
            MessageType.UPDATE -> if (!updates.isClosedForSend) {
                updates.send(SocketUpdate(message = message))
            }

            MessageType.COMMANDS -> {
                // For a url containing "query", only indices passing isTrailingIndex are sent
                // here, because C already sends the first command when the socket opens.
                commands.forEachIndexed { index, command ->
                    if ((!url.contains("query") && ChatUtils.isLeadingIndex(index)) || ChatUtils.isTrailingIndex(
                            index
                        )
                    ) {
                        webSocket.send(command)
                    }
                }
            }

            MessageType.POLL -> {
                // While open, reconnect whenever the latest message body stays the same between two checks.
                pollJob?.cancel()
                pollJob = scope.launch {
                    var oldMessage: Message? = null
                    // The first check only records the message, so a reconnect needs the same body
                    // on two checks three seconds apart, for example body "a" at 0s and still "a"
                    // at 3s.
                    while (state.value == State.OPEN) {
                        messages.value?.let {
                            if (oldMessage?.body != it.body) {
                                oldMessage = it
                            } else {
                                updates.send(SocketUpdate(error = SocketAbortedException()))
                                webSocket.close(1000, "Connection closed")
                                // Neither oldMessage nor messages is reset here, so an unchanged
                                // body while state stays OPEN reconnects again on the next check.
                                this@SocketConnection.webSocket = createWebSocket()
                            }
                        }
                        delay(3_000)
                    }
                }
            }

            // Stores the latest message only for the watchdog and does not forward it to updates.
            MessageType.MESSAGE -> messages.emit(message)

            else -> Unit
        }
    }

    override fun A(webSocket: AppWebSocket, bytes: ColorEnum) {
        scope.launch { handleMessage(webSocket, bytes.toString()) }
    }

    override fun B(webSocket: AppWebSocket, text: String) {
        scope.launch { handleMessage(webSocket, text) }
    }

    /**
     * Calling first() throws NoSuchElementException when commands is empty and the url contains
     * "query".
     */
    override fun C(webSocket: AppWebSocket, response: HttpResponse) {
        scope.launch { state.emit(State.OPEN) }
        if (url.contains("query")) {
            webSocket.send(commands.first())
        }
    }

    override fun y(webSocket: AppWebSocket, code: Int, reason: String) {
        scope.launch { state.emit(State.CLOSING) }
    }

    override fun z(webSocket: WebSocket, t: Throwable) {
        scope.launch { updates.send(SocketUpdate(error = t)) }
    }

    override fun x(webSocket: AppWebSocket, reason: String) {
        scope.launch {
            // Because of this nested launch, CLOSED may be set after the rest of this block has
            // already run.
            scope.launch { state.emit(State.CLOSED) }
            pollJob?.cancel()
            // Once updates is closed, the abort report, clearing of messages and socket close are
            // all skipped.
            if (updates.isClosedForSend) return@launch
            updates.send(SocketUpdate(error = SocketAbortedException()))
            messages.emit(null)
            webSocket.close(1000, null)
        }
    }
}
