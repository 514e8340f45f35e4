package bytechecks

/** Okio's bounds check of a range ([offset], [byteCount]) in an array of [size] bytes. */
object OffsetChecks {
    fun checkOffsetAndCount(size: Int, offset: Int, byteCount: Int) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
