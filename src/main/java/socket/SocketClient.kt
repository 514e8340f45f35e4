package socket

import okhttp3.OkHttpClient

/**
 * The HTTP client the chat socket connects with. It carries the app's auth interceptor, which
 * adds the user's token to the socket URL (its path has a `query` segment).
 */
class SocketClient(val okHttpClient: OkHttpClient)
