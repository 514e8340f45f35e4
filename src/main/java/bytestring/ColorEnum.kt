package bytestring

/**
 * An immutable run of bytes (Okio's ByteString under the shrunk name): [data], and the text it was
 * made from ([utf8]) when it was made from text.
 */
class ColorEnum(val data: ByteArray) {
    var utf8: String? = null

    override fun equals(other: Any?): Boolean = other is ColorEnum && data.contentEquals(other.data)

    override fun hashCode(): Int = data.contentHashCode()
}

/** Okio's Buffer, under the name the shrunk code uses. */
typealias WriteBuffer = okio.Buffer
