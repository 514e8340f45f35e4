package httpprotocol

/** OkHttp's Protocol (the HTTP versions a connection can speak), under the shrunk name. */
typealias HttpProtocol = okhttp3.Protocol

/** The protocol's ALPN name ("http/1.1", "h2", ...), as OkHttp writes it. */
val HttpProtocol.protocolName: String get() = toString()
