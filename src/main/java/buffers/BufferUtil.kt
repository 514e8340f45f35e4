package buffers

import java.io.InputStream
import java.nio.ByteBuffer

/** Glide's mark-enforcing stream, the stream a rewinder wraps. */
typealias MarkedInputStream = com.bumptech.glide.util.MarkEnforcingInputStream

/** Byte buffer helpers for image decoding. */
object BufferUtil {
    /** Moves [buffer] back to its start so it can be read again from the first byte. */
    @JvmStatic
    fun rewind(buffer: ByteBuffer): ByteBuffer? = buffer.position(0) as ByteBuffer
}

/** Reads the remaining bytes of [buffer] as a stream, so BitmapFactory can decode them. */
class BufferInputStream(private val buffer: ByteBuffer?) : InputStream() {
    override fun read(): Int {
        val source = buffer ?: return -1
        return if (source.hasRemaining()) source.get().toInt() and 0xFF else -1
    }

    override fun read(bytes: ByteArray, offset: Int, length: Int): Int {
        val source = buffer ?: return -1
        if (!source.hasRemaining()) return -1
        val count = minOf(length, source.remaining())
        source.get(bytes, offset, count)
        return count
    }

    override fun available(): Int = buffer?.remaining() ?: 0
}
