/*
 * Packs many small one-argument functions into one Function1 class, choosing the operation by the
 * integer kind given at construction. The companion object holds one shared instance for each
 * kind, so callers pass these constants wherever a Function1<Any?, Any?> is expected. Each branch
 * casts its input to the type it needs, so passing the wrong type throws ClassCastException. Kinds
 * 17 and 18 form a pair: 17 writes a byte array's size as a JSON "ev_size" field, and 18 reads
 * that field back into a yf.EventMeta.
 */
package ae

import android.view.MotionEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import gp.ClassContainer
import gp.ClassMapping
import gp.ClassReference
import gp.SignatureMapper
import hi.TypeFactory
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import text.StringUtils
import charsets.TextCharsets
import mp.Descriptor
import mq.Renderer
import flows.FlowHelper
import oo.EmptyValues
import sp.TypeMapper

/**
 * The class holds no state besides kind, so one instance can be reused for any number of calls.
 */
class SwitchFunctionLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as ee.ListEntry).key
            // Kinds 1 and 2 ignore their input and return Unit.
            1 -> Unit
            2 -> Unit
            3 -> (p1 as String).lowercase(Locale.US)
            // Keeps the value only if it starts with a lowercase letter
            4 -> {
                val s = p1 as String
                // When StringUtils.lastIndex reports a negative index, no character is read and
                // the branch returns null.
                val first = if (StringUtils.lastIndex(s) >= 0) s[0] else null
                if (first != null && first in 'a'..'z') s else null
            }
            // Every character outside a-z, 0-9 and _:./- becomes an underscore, so "My File" turns
            // into "_y__ile". A new Pattern is compiled on each call.
            5 -> java.util.regex.Pattern.compile("[^a-z0-9_:./-]").matcher(p1 as String)
                .replaceAll("_")
            6 -> {
                val s = p1 as String
                // When the string ends with ':', it keeps only the characters before
                // StringUtils.lastIndex(s).
                if (StringUtils.endsWith(s, ':')) s.substring(0, StringUtils.lastIndex(s)) else s
            }
            7 -> {
                val s = p1 as String
                // Strings longer than 200 characters keep their first 200; for example, a
                // 250-character string loses its last 50.
                if (s.length > 200) s.substring(0, 200) else s
            }
            8 -> (p1 as File).canRead()
            9 -> (p1 as File).canWrite()
            10 -> (p1 as File).delete()
            11 -> (p1 as File).exists()
            12 -> (p1 as File).isDirectory
            13 -> (p1 as File).isFile
            14 -> (p1 as File).length()
            15 -> (p1 as File).listFiles()
            16 -> (p1 as File).mkdirs()
            17 -> {
                val size = (p1 as ByteArray).size
                val x = JsonObject()
                x.addProperty("ev_size", size)
                // A 1024-byte input gives the bytes of {"ev_size":1024}, encoded with
                // TextCharsets.DEFAULT.
                x.toString().toByteArray(TextCharsets.DEFAULT)
            }
            18 -> {
                try {
                    // The bytes are decoded as plain text with the same charset that kind 17 uses
                    // to encode them.
                    val decompressed = String((p1 as ByteArray), TextCharsets.DEFAULT)
                    val json = FlowHelper.parseJson(decompressed).asJsonObject
                    yf.EventMeta(json.y("ev_size").d())
                } catch (e: IllegalStateException) {
                    throw JsonParseException(e)
                } catch (e: ClassCastException) {
                    throw JsonParseException(e)
                } catch (e: NumberFormatException) {
                    throw JsonParseException(e)
                } catch (e: NullPointerException) {
                    throw JsonParseException(e)
                }
            }
            19 -> true
            // Returns true once the weak reference's referent has been cleared.
            20 -> (p1 as WeakReference<*>).get() == null
            // MotionEvent.obtain returns a new copy that the caller owns and should recycle.
            21 -> MotionEvent.obtain(p1 as MotionEvent)
            // Kinds 22 and 24 differ only in the third argument to TypeFactory.createType: false
            // here, true there.
            22 -> TypeFactory.createType(
                ClassMapping.kotlinClass(p1 as Class<*>),
                EmptyValues.INSTANCE,
                false,
                EmptyValues.INSTANCE
            )
            // Ignores its input and returns a new, empty map on every call.
            23 -> ConcurrentHashMap<Any, Any>()
            24 -> TypeFactory.createType(
                ClassMapping.kotlinClass(p1 as Class<*>),
                EmptyValues.INSTANCE,
                true,
                EmptyValues.INSTANCE
            )
            25 -> ClassReference(p1 as Class<*>)
            26 -> ClassContainer(p1 as Class<*>)
            27 -> TypeMapper.mapClass((p1 as Method).returnType)
            28 -> TypeMapper.mapClass(p1 as Class<*>)
            else -> Renderer.DEFAULT.render(p1 as Descriptor) + " | " + SignatureMapper.mapSignature(p1 as Descriptor).asText()
        }
    }

    companion object {
        @JvmField val ENTRY_KEY = SwitchFunctionLambda(0)
        @JvmField val IGNORE_RESULT = SwitchFunctionLambda(1)
        @JvmField val IGNORE_LIST = SwitchFunctionLambda(2)
        @JvmField val TO_LOWER_CASE = SwitchFunctionLambda(3)
        @JvmField val REQUIRE_LETTER_START = SwitchFunctionLambda(4)
        @JvmField val REPLACE_ILLEGAL_CHARS = SwitchFunctionLambda(5)
        @JvmField val DROP_TRAILING_COLON = SwitchFunctionLambda(6)
        @JvmField val TRUNCATE = SwitchFunctionLambda(7)
        @JvmField val CAN_READ = SwitchFunctionLambda(8)
        @JvmField val CAN_WRITE = SwitchFunctionLambda(9)
        @JvmField val DELETE = SwitchFunctionLambda(10)
        @JvmField val EXISTS = SwitchFunctionLambda(11)
        @JvmField val IS_DIRECTORY = SwitchFunctionLambda(12)
        @JvmField val IS_FILE = SwitchFunctionLambda(13)
        @JvmField val LENGTH = SwitchFunctionLambda(14)
        @JvmField val LIST_FILES = SwitchFunctionLambda(15)
        @JvmField val MKDIRS = SwitchFunctionLambda(16)
        @JvmField val WRITE_META = SwitchFunctionLambda(17)
        @JvmField val READ_META = SwitchFunctionLambda(18)
        @JvmField val ALWAYS_TRUE = SwitchFunctionLambda(19)
        @JvmField val IS_CLEARED = SwitchFunctionLambda(20)
        @JvmField val COPY_MOTION_EVENT = SwitchFunctionLambda(21)
        @JvmField val NON_NULL_TYPE = SwitchFunctionLambda(22)
        @JvmField val NEW_MAP = SwitchFunctionLambda(23)
        @JvmField val NULLABLE_TYPE = SwitchFunctionLambda(24)
        @JvmField val CLASS_REFERENCE = SwitchFunctionLambda(25)
        @JvmField val CLASS_CONTAINER = SwitchFunctionLambda(26)
        @JvmField val RETURN_TYPE_MAPPING = SwitchFunctionLambda(27)
        @JvmField val CLASS_MAPPING = SwitchFunctionLambda(28)
        /**
         * Kind 29 has no branch of its own; it falls to the else branch, as any number above 28
         * does.
         */
        @JvmField val DESCRIPTOR_SIGNATURE = SwitchFunctionLambda(29)
    }
}
