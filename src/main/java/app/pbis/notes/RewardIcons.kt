package app.pbis.notes

import com.bumptech.glide.RequestBuilder

/** Fits a reward's icon inside its view (the reward rows call it by its shrunk name). */
internal fun <T> RequestBuilder<T>.c(): RequestBuilder<T> = centerInside()
