package df

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation

/** Glide's CenterCrop transformation under the shrunk name. */
typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's CircleCrop transformation under the shrunk name. */
typealias j_2 = com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Applies [transformations] in order (RequestBuilder.transform under its shrunk name). */
fun <T> RequestBuilder<T>.D(vararg transformations: Transformation<Bitmap>): RequestBuilder<T> = transform(*transformations)

/** Shows [drawable] while the image loads (RequestBuilder.placeholder under its shrunk name). */
fun <T> RequestBuilder<T>.r(drawable: Drawable?): RequestBuilder<T> = placeholder(drawable)
