package com.bumptech.glide.load.data

import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.InputStream

/**
 * Glide's rewinders under the name the shrunk code uses: built from a stream it is an
 * InputStreamRewinder whose buffered stream is [b]; built from a file descriptor it is a
 * ParcelFileDescriptorRewinder whose [b] call rewinds the descriptor and returns it.
 */
class n_2 private constructor(
    private val streamRewinder: InputStreamRewinder?,
    private val descriptorRewinder: ParcelFileDescriptorRewinder?
) {
    constructor(stream: InputStream?, arrayPool: ArrayPool) :
        this(InputStreamRewinder(checkNotNull(stream), arrayPool), null)

    constructor(descriptor: ParcelFileDescriptor?) :
        this(null, ParcelFileDescriptorRewinder(checkNotNull(descriptor)))

    /** The buffered, resettable stream, rewound to its start. */
    val b: InputStream
        get() = checkNotNull(streamRewinder).rewindAndGet()

    /** The file descriptor, sought back to its start. */
    fun b(): ParcelFileDescriptor = checkNotNull(descriptorRewinder).rewindAndGet()
}
