package f3

import okio.Sink
import okio.buffer

/** Okio's BufferedSink under the name the shrunk code uses. */
typealias d_2 = okio.BufferedSink

/** A buffered sink writing to [sink], as Okio's buffer() makes it. */
fun d_2(sink: Sink): d_2 = sink.buffer()
