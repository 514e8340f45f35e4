package app.support.core

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.n_2
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream

/**
 * Reads an image header from the file descriptor [rewinder] holds, through a buffered stream from
 * [arrayPool]. [kind] is kept for the shrunk constructor form (8 for this reader).
 */
class PairHolder(@JvmField val kind: Int, @JvmField val rewinder: n_2, @JvmField val arrayPool: ArrayPool) {
    /** The image type [parser] reads from the start of the file; the stream is closed afterwards. */
    fun readImageType(parser: ImageHeaderParser): ImageHeaderParser.ImageType {
        val stream = RecyclableBufferedInputStream(FileInputStream(rewinder.b().fileDescriptor), arrayPool)
        try {
            return parser.getType(stream)
        } finally {
            stream.release()
            stream.close()
        }
    }
}
