package decoding

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/** Glide's pooled bitmap resource. */
object BitmapResource {
    /** [bitmap] as a resource that goes back to [pool] when released. */
    @JvmStatic
    fun obtain(bitmap: Bitmap, pool: BitmapPool): Resource<Bitmap> =
        checkNotNull(com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, pool))
}

/** Glide's buffered stream that can be reset to its mark. */
typealias RewindableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
