package app.socket

import com.branelor.api.provider.socket.models.SocketUpdate
import kotlinx.coroutines.channels.Channel

/**
 * A thread's live connection ([mercury]) shared by everyone subscribed to the thread; [ref]
 * counts them, and the connection is closed when it drops to zero.
 */
class ThreadConnection(var mercury: SocketConnection?, var ref: Int = 0) {
    /** The updates the socket delivers, or null once the connection is closed. */
    val channel: Channel<SocketUpdate>? get() = mercury?.updates

    /** Sends [text] on the socket, if it is still open. */
    fun send(text: String) {
        mercury?.webSocket?.send(text)
    }
}
