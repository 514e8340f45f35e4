package app.socket

import http.SocketOkHttpClient
import socket.SocketClient

/**
 * Where and how the chat socket connects: [url] is the subscription endpoint under [baseUrl]
 * (a `query` path, so the auth interceptor puts the token on it), opened with the socket
 * client's OkHttp client.
 */
class WebSocketFactory(baseUrl: String, socketClient: SocketClient) {
    val url: String = baseUrl.trimEnd('/') + "/query"

    val okHttpClient: SocketOkHttpClient = socketClient.okHttpClient
}
