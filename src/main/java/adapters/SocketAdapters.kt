package adapters

/** Makes the adapter OkHttp uses for a platform's TLS sockets; the shrunk code only hands it on. */
interface SocketAdapterFactory

/** The factory of the alternate (Conscrypt-based) socket adapter. */
object AlternateSocketAdapter {
    val factory: SocketAdapterFactory = object : SocketAdapterFactory {}
}

/** The factory of the platform's default socket adapter. */
object DefaultSocketAdapter {
    val factory: SocketAdapterFactory = object : SocketAdapterFactory {}
}
