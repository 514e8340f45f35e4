/*
 * Part of the stand-in backend (see StubServer.kt): the pictures that the demo data names (news covers and
 * authors, live posts' photos, the form brand's logo, a reward's icon, a ward's and a teacher's picture).
 * Each is a small PNG of one solid colour, made here from its name (`images/{RRGGBB}.png`); nothing is fetched.
 */
package stubs

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** The address, on this server, of the picture of one colour ("RRGGBB"), as the request's own host reaches it. */
fun Call.picture(colour: String): String = url.resolve("/images/$colour.png").toString()

class PictureRoutes : Routes {
    override fun register(router: Router) {
        router.get("images/{name}") { call ->
            val colour = call.path.getValue("name").removeSuffix(".png").toIntOrNull(16)
                ?: return@get error(404, "no such picture")
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(colour)))
        }
    }

    /** A [SIZE]×[SIZE] PNG (8-bit RGB, no interlace) filled with [rgb]. */
    private fun png(rgb: Int): ByteArray {
        val row = ByteArray(1 + SIZE * 3).also { r ->
            for (x in 0 until SIZE) {
                r[1 + x * 3] = (rgb shr 16).toByte(); r[2 + x * 3] = (rgb shr 8).toByte(); r[3 + x * 3] = rgb.toByte()
            }
        }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> repeat(SIZE) { z.write(row) } } }
        val header = Buffer().writeInt(SIZE).writeInt(SIZE).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0)
        return Buffer().write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            .chunk("IHDR", header.readByteArray()).chunk("IDAT", pixels.toByteArray()).chunk("IEND", ByteArray(0))
            .readByteArray()
    }

    private fun Buffer.chunk(type: String, data: ByteArray): Buffer = apply {
        val crc = CRC32().apply { update(type.toByteArray()); update(data) }
        writeInt(data.size).writeUtf8(type).write(data).writeInt(crc.value.toInt())
    }

    companion object {
        const val SIZE = 64
    }
}
