package http

/** OkHttp's WebSocket under the name the shrunk code uses. */
typealias WebSocket = okhttp3.WebSocket

/** OkHttp's Request.Builder under the name the shrunk code uses. */
typealias RequestBuilder = okhttp3.Request.Builder

/** The OkHttp client the chat socket is opened with. */
typealias SocketOkHttpClient = okhttp3.OkHttpClient

/** OkHttp's Response under the name the shrunk code uses. */
typealias HttpResponse = okhttp3.Response
