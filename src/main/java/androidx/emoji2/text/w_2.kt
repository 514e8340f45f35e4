package androidx.emoji2.text

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.util.ByteBufferUtil
import java.nio.ByteBuffer

/** Glide's image-type reader for a ByteBuffer: [h] asks one header parser for the type, then rewinds the buffer for the next. */
class w_2(private val buffer: ByteBuffer) {
    fun h(parser: ImageHeaderParser): ImageHeaderParser.ImageType =
        try {
            parser.getType(buffer)
        } finally {
            ByteBufferUtil.rewind(buffer)
        }
}
