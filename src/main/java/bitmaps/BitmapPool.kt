package bitmaps

import android.graphics.Bitmap

/** Where image decoding gets its bitmaps from and gives them back to. */
interface BitmapPool {
    fun createBitmap(width: Int, height: Int, format: Bitmap.Config?): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    /** A bitmap made another way when [createBitmap] can't give one. */
    fun createBitmapFallback(width: Int, height: Int, format: Bitmap.Config?): Bitmap
}
