package websocket

/** OkHttp's WebSocket under the name the chat socket's callbacks use. */
typealias AppWebSocket = okhttp3.WebSocket
