package pools

/** Glide's byte array pool. */
typealias ArrayPool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

/** Glide's bitmap pool. */
typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
