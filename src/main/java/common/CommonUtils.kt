package common

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.InputStream

/** Glide's checks and header-parser lookup that the image holders call. */
object CommonUtils {
    /** Throws when [value] is null, before it is stored. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = requireNotNull(value) { "Argument must not be null" }

    /** The image type the first parser that knows [stream] reports, or UNKNOWN. */
    @JvmStatic
    fun getImageType(
        arrayPool: ArrayPool,
        stream: InputStream?,
        parsers: List<ImageHeaderParser>
    ): ImageHeaderParser.ImageType = ImageHeaderParserUtils.getType(parsers, stream, arrayPool)
}
