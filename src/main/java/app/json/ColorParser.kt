/*
 * Gathers many small conversions behind one class. Companion functions turn JSON strings into
 * telemetry and view-event models, decode Base64 and hex text into ColorEnum byte strings, encode
 * protocol lists, binary-search a sorted suffix list, and map form and course records between
 * layers. Each JSON parser reads text through FlowHelper.parseJson and pulls fields by key. It
 * hands each nested object on as JSON text to the next parser and rethrows Gson's type, number and
 * null failures as JsonParseException. Instances carry one mutable Int, kind, which picks the
 * branch in construct, convertList, selectModule, isEnabled and getStrategy; the default 26 takes
 * the else branch of every one of these switches.
 */
package app.json

import adapters.AlternateSocketAdapter
import adapters.DefaultSocketAdapter
import adapters.SocketAdapterFactory
import android.content.Context
import arraychecks.RangeChecks
import bytechecks.OffsetChecks
import bytestring.ColorEnum
import bytestring.WriteBuffer
import charsets.TextCharsets
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.news.provider.domain.models.NewsArticle
import com.branelor.media.news.ui.model.NewsUI
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import coursedata.CourseRecord
import model.Course
import forms.FormUI
import httpprotocol.HttpProtocol
import httpprotocol.protocolName
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import flows.FlowHelper
import app.context.ContextKey
import logging.ILoggerFactory
import logging.Logger
import logginghelpers.NOPLogger
import moduleresult.ModuleSelection
import modules.ModuleVersions
import modules.VersionPolicy
import modules.VersionSource
import telemetry.ApplicationInfo
import telemetry.ErrorTelemetry
import telemetry.MessageTelemetry
import telemetry.SessionInfo
import telemetry.TelemetryAction
import telemetry.TelemetryErrorEvent
import telemetry.TelemetrySession
import telemetryjson.TelemetryParsers
import typeinfo.TypedProvider
import types.ValueType
import viewevent.OsInfo
import viewevent.ResourceCount
import viewevent.UserInfo
import viewevent.ViewEventSession
import viewevent.ViewStatus
import viewevent.ViewVariant
import viewevent.Viewport

/**
 * kind is read at each call, so assigning it later changes the result of every switch on it; the
 * secondary constructors only choose its starting value.
 */
class ColorParser(var kind: Int = 26) :
    ILoggerFactory,
    ObjectConstructor<Any>,
    VersionSource,
    VersionPolicy,
    TypedProvider {

    companion object {
        /** The strip colours of the forms list: purple, teal, orange, blue, pink, green. */
        private val STRIP_COLORS = intArrayOf(
            0xFF6A3FB5.toInt(),
            0xFF00897B.toInt(),
            0xFFF57C00.toInt(),
            0xFF1E88E5.toInt(),
            0xFFD81B60.toInt(),
            0xFF43A047.toInt(),
        )

        /**
         * Reads the required message string. When an error key is present, its value's JSON text
         * goes to TelemetryParsers.parseError; when it is absent, that field is null.
         */
        @JvmStatic
        fun parseTelemetryError(jsonString: String): ErrorTelemetry {
            // Gson accessors throw IllegalStateException on a value of the wrong JSON kind and
            // NumberFormatException on an unreadable number. A missing required key yields null,
            // so the accessor call on it throws NullPointerException. All three are rewrapped
            // below with the original as cause.
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return ErrorTelemetry(
                    jsonObject.get("message").asString,
                    jsonObject.get("error")?.toString()?.let {
                        TelemetryParsers.parseError(
                            it
                        )
                    },
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            }
        }

        /**
         * The keys date, service, source, version and telemetry are read with no null check. The
         * keys application, session, view, action and experimental_features give null when absent.
         * The first argument is EventFormat(2) whatever the JSON holds.
         */
        @JvmStatic
        fun parseTelemetryErrorEvent(jsonString: String): TelemetryErrorEvent {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return TelemetryErrorEvent(
                    EventFormat(2),
                    jsonObject.get("date").asLong,
                    jsonObject.get("service").asString,
                    jsonObject.get("source").asString.let {
                        TelemetryParsers.parseSource(
                            it
                        )
                    },
                    jsonObject.get("version").asString,
                    jsonObject.get("application")?.toString()?.let {
                        TelemetryParsers.parseApplication(
                            it
                        )
                    },
                    jsonObject.get("session")?.toString()?.let {
                        // A JsonParseException thrown by a nested parser is none of the three
                        // caught types, so it passes out of this function unchanged.
                        parseSessionRef(it)
                    },
                    jsonObject.get("view")?.toString()?.let {
                        TelemetryParsers.parseView(
                            it
                        )
                    },
                    jsonObject.get("action")?.toString()?.let {
                        parseAction(it)
                    },
                    jsonObject.get("experimental_features")?.let {
                        // asJsonArray on a non-array throws IllegalStateException, which is
                        // rewrapped below. Each element is read with asString.
                        it.asJsonArray.map { it.asString }.toList()
                    },
                    parseTelemetryError(
                        jsonObject.get("telemetry").toString(),
                    ),
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
            }
        }

        /**
         * True only when the java.vm.name property is exactly Dalvik; a missing property gives
         * null and so false.
         */
        @JvmStatic
        fun isDalvik(): Boolean {
            val property = System.getProperty("java.vm.name")
            return "Dalvik" == property
        }

        /**
         * apply changes the checked flag on the same Course objects the caller holds, so
         * afterwards every item of unCheckList is unchecked and every item of checkedList is
         * checked. The result lists the unchecked items first. An item in both lists appears twice
         * and ends up checked, since the second map runs last.
         */
        @JvmStatic
        fun mergeCheckState(
            unCheckList: ArrayList<Course>,
            checkedList: ArrayList<Course>,
        ): ArrayList<Course> {
            val newList = ArrayList<Course>()
            val preItem = unCheckList.map { it.apply { checked = false } }
            newList.addAll(preItem)
            val checkedItem = checkedList.map { it.apply { checked = true } }
            newList.addAll(checkedItem)
            return newList
        }

        /**
         * Copies the whole of data with Arrays.copyOfRange, so later writes to the caller's array
         * do not reach the returned ColorEnum.
         */
        @JvmStatic
        fun toByteString(data: ByteArray): ColorEnum {
            val size = data.size
            OffsetChecks.checkOffsetAndCount(data.size, 0, size)
            RangeChecks.checkToIndex(0 + size, data.size)
            val item = 0
            val range = 0 + size
            val copyOfRange = Arrays.copyOfRange(data, item, range)
            return ColorEnum(copyOfRange)
        }

        // Binary search over the newline-separated rules in [data] for the labels starting at [labelIndex].
        @JvmStatic
        fun findPublicSuffix(data: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // low and limit bound the byte window still searched. data must hold rules sorted by
            // unsigned byte value, each ending in a newline, the last one included, since the end
            // scan below stops only at a newline.
            var low = 0
            var limit: Int = data.size

            while (low < limit) {
                var suffixLine = (low + limit) / 2
                // Move back to the start of the line holding the midpoint.
                while (suffixLine > -1 && data[suffixLine] != '\n'.code.toByte()) {
                    suffixLine--
                }
                // Steps off the newline, or from -1 to 0 for the first line, onto the rule's first
                // byte.
                suffixLine++

                var end = 1
                // end starts at 1, so the scan begins one byte into the rule. suffixLength counts
                // the rule's bytes without its closing newline.
                while (data[suffixLine + end] != '\n'.code.toByte()) {
                    end++
                }
                val suffixLineEnd = suffixLine + end
                val suffixLength = suffixLineEnd - suffixLine

                // The key is the labels from labelIndex on, joined by dots. currentLabelIndex and
                // byteIndex point at the key's next byte, and bytesFound counts the rule bytes
                // matched so far.
                var currentLabelIndex = labelIndex
                var byteIndex = 0
                var bytesFound = 0
                var labelStart = false
                var compareResult: Int

                while (true) {
                    val rule: Int
                    if (labelStart) {
                        // 46 is the dot placed between two labels; no label byte is used up for
                        // it.
                        rule = 46
                        labelStart = false
                    } else {
                        rule = labels[currentLabelIndex][byteIndex].toInt() and 255
                    }

                    val publicSuffixByte = data[suffixLine + bytesFound].toInt() and 255
                    // Both bytes are compared unsigned; a negative result means the key sorts
                    // before this rule.
                    compareResult = rule - publicSuffixByte
                    if (compareResult != 0) {
                        break
                    }
                    bytesFound++
                    byteIndex++

                    if (bytesFound == suffixLength) {
                        break
                    }

                    if (labels[currentLabelIndex].size != byteIndex) {
                        continue
                    }

                    // The key is used up at the end of its last label.
                    if (currentLabelIndex == labels.size - 1) {
                        break
                    }

                    currentLabelIndex++
                    byteIndex = -1
                    // byteIndex is -1 so that the increment after the dot comparison brings it to
                    // 0, the new label's first byte.
                    labelStart = true
                }

                // On a negative result the window ends at the newline just before this rule. On a
                // positive result it starts just after this rule's newline.
                if (compareResult < 0) {
                    limit = suffixLine - 1
                } else if (compareResult > 0) {
                    low = suffixLineEnd + 1
                } else {
                    // Equal so far, so the one with bytes left sorts later. Only label bytes are
                    // counted here, without dots. A compare of 0 stops either at the rule's end or
                    // at the last label's end, so at least one of the two counts is zero.
                    val suffixBytesLeft = suffixLength - bytesFound
                    var labelBytesFound = labels[currentLabelIndex].size - byteIndex
                    for (i in currentLabelIndex + 1 until labels.size) {
                        labelBytesFound += labels[i].size
                    }

                    // For labels [co, uk], the rule co stops with 0 rule bytes left and 2 label
                    // bytes left, so the search moves to later rules. The rule co.uk uses up both
                    // counts and is returned.
                    if (labelBytesFound < suffixBytesLeft) {
                        limit = suffixLine - 1
                    } else if (labelBytesFound > suffixBytesLeft) {
                        low = suffixLineEnd + 1
                    } else {
                        return String(
                            data,
                            suffixLine,
                            suffixLength,
                            StandardCharsets.UTF_8,
                        )
                    }
                }
            }

            // The window emptied with no rule equal to the key.
            return null
        }

        /**
         * Drops only HTTP_1_0 and keeps the rest in their given order as protocolName strings.
         */
        @JvmStatic
        fun filterProtocols(protocols: List<HttpProtocol>): ArrayList<String> {
            val converted =
                protocols.filter { protocol -> protocol != HttpProtocol.HTTP_1_0 }.map { s -> s.protocolName }
            val list = mutableListOf<String>()
            list.addAll(converted)
            return ArrayList(list)
        }

        /**
         * Each kept name goes out as writeByte of its char length followed by its UTF-8 bytes,
         * names back to back with no separator. An empty list gives an empty array.
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val result: WriteBuffer = WriteBuffer()
            filterProtocols(protocols).forEach {
                result.writeByte(it.length)
                result.writeUtf8(it)
            }
            return result.readByteArray()
        }

        /**
         * Copies the seven form fields one to one; nothing is filled in or renamed.
         */
        @JvmStatic
        fun toFormV2(formUI: FormUI): FormV2 = FormV2(
            id = formUI.id,
            uniqueId = formUI.uniqueId,
            name = formUI.name,
            status = formUI.status,
            closeDate = formUI.closeDate,
            brandId = formUI.brandId,
            description = formUI.description,
        )

        /** [toFormV2]: the form a section row's form info opens, as the navigation actions take it. */
        @JvmStatic
        fun parse(formUI: FormUI): FormV2 = toFormV2(formUI)

        /**
         * A null name becomes an empty string. The other fields pass through in the order id,
         * name, selected, position, schoolId.
         */
        @JvmStatic
        fun toDomainItem(model: CourseRecord): Course = Course(
            model.id,
            model.name.orEmpty(),
            model.selected,
            model.position,
            model.schoolId,
        )

        /**
         * Accepts both the + / alphabet and the - _ one, with or without padding, and skips
         * whitespace anywhere. Any other character makes the result null.
         */
        @JvmStatic
        fun decodeBase64(s: String): ColorEnum? {
            // Ignore trailing '=' padding and whitespace.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Sized at 6 bits per char of the trimmed length. Inner whitespace only makes this
            // larger than needed, which the copy at the end trims.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = s[pos]

                val bits: Int
                if (c in 'A'..'Z') {
                    // char ASCII value
                    //  A    65    0
                    //  Z    90    25 (range size 26)
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    // char ASCII value
                    //  a    97    0
                    //  z    122   25 (range size 26)
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    // char ASCII value
                    //  0    48    0
                    //  9    57    9 (range size 10)
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    continue
                } else {
                    return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                // Only alphabet characters are counted, so whitespace does not shift the groups of
                // four.
                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // Handles the chars left after the last full group. For QQ== the trim leaves 2 chars,
            // word becomes 16 shl 6 or 16 = 1040, and 1040 shl 12 shr 16 = 65, one byte.
            when (inCount % 4) {
                1 ->
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out byte array perfectly, we're done.
            if (outCount == out.size) return ColorEnum(out)

            // Copy the decoded bytes to a new, right-sized array.
            val prefix = out.copyOf(outCount)
            return ColorEnum(prefix)
        }

        @JvmStatic
        fun decodeHex(s: String): ColorEnum {
            // An odd length fails with IllegalArgumentException before any byte is built.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }

            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // The value returned for the first char of a pair is shifted four bits left and
                // added to the value for the second, giving one byte per pair.
                val d1 = com.bumptech.glide.e_2.e(s[i * 2]) shl 4
                val d2 = com.bumptech.glide.e_2.e(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ColorEnum(result)
        }

        /** [decodeHex]: the bytes written as hex in [hex], two chars a byte, e.g. "000000ffff". */
        @JvmStatic
        fun parse(hex: String): ColorEnum = decodeHex(hex)

        /**
         * The result also keeps s in utf8, so the text it was built from stays alongside the
         * bytes.
         */
        @JvmStatic
        fun encodeUtf8(s: String): ColorEnum {
            val byteArray =
                s.toByteArray(TextCharsets.UTF_8)
            val result =
                ColorEnum(
                    byteArray,
                )
            result.utf8 = s
            return result
        }

        /**
         * Matches the whole string against each constant's jsonValue. With no match, first throws
         * NoSuchElementException, which is not turned into JsonParseException.
         */
        @JvmStatic
        fun parseVariant(jsonString: String): ViewVariant = enumValues<ViewVariant>().first {
            it.jsonValue == jsonString
        }

        /**
         * All three keys are required strings; version_major is kept as a string too.
         */
        @JvmStatic
        fun parseOs(jsonString: String): OsInfo {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return OsInfo(
                    jsonObject.get("name").asString,
                    jsonObject.get("version").asString,
                    jsonObject.get("version_major").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }

        /**
         * count must be present and readable as a long.
         */
        @JvmStatic
        fun parseResource(jsonString: String): ResourceCount {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return ResourceCount(
                    jsonObject.get("count").asLong,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            }
        }

        /**
         * Same whole-string lookup as parseVariant, over ViewStatus.
         */
        @JvmStatic
        fun parseStatus(jsonString: String): ViewStatus = enumValues<ViewStatus>().first {
            it.jsonValue == jsonString
        }

        /**
         * id, name and email may be absent and then stay null. Every other key not in
         * UserInfo.RESERVED_PROPERTIES is kept with its JsonElement value, in the object's key
         * order, since associate builds a LinkedHashMap.
         */
        @JvmStatic
        fun parseUser(jsonString: String): UserInfo {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return UserInfo(
                    jsonObject.get("id")?.asString,
                    jsonObject.get("name")?.asString,
                    jsonObject.get("email")?.asString,
                    jsonObject.entrySet().filterNot { it.key in UserInfo.RESERVED_PROPERTIES }
                        .associate { it.key to it.value },
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            }
        }

        /**
         * id and type are required; has_replay is null when absent. The type string goes to
         * TelemetryParsers.parseSessionType.
         */
        @JvmStatic
        fun parseViewEventSession(jsonString: String): ViewEventSession {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return ViewEventSession(
                    jsonObject.get("id").asString,
                    jsonObject.get("type").asString.let {
                        TelemetryParsers.parseSessionType(
                            it
                        )
                    },
                    jsonObject.get("has_replay")?.asBoolean,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ViewEventSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ViewEventSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ViewEventSession", e)
            }
        }

        /**
         * Width and height are kept as Number, so integer and decimal JSON values both pass.
         */
        @JvmStatic
        fun parseViewport(jsonString: String): Viewport {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return Viewport(
                    jsonObject.get("width").asNumber,
                    jsonObject.get("height").asNumber,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            }
        }

        /**
         * Only id is read; any other key in the object is ignored.
         */
        @JvmStatic
        fun parseApplication(jsonString: String): ApplicationInfo {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return ApplicationInfo(
                    jsonObject.get("id").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
        }

        /**
         * Same single-key read as parseApplication, building a SessionInfo.
         */
        @JvmStatic
        fun parseSession(jsonString: String): SessionInfo {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return SessionInfo(
                    jsonObject.get("id").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            }
        }

        /**
         * Reads only message, unlike parseTelemetryError, which also takes an error object.
         */
        @JvmStatic
        fun parseTelemetry(jsonString: String): MessageTelemetry {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return MessageTelemetry(
                    jsonObject.get("message").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            }
        }

        /**
         * Only id is read and it must be a string.
         */
        @JvmStatic
        fun parseAction(jsonString: String): TelemetryAction {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return TelemetryAction(
                    jsonObject.get("id").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Action", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Action", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Action", e)
            }
        }

        /**
         * Reads the same id key as parseSession but builds a TelemetrySession, the type
         * parseTelemetryErrorEvent needs.
         */
        @JvmStatic
        fun parseSessionRef(jsonString: String): TelemetrySession {
            try {
                val jsonObject = FlowHelper.parseJson(jsonString).asJsonObject
                return TelemetrySession(
                    jsonObject.get("id").asString,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            }
        }
    }

    /**
     * Kinds 1 to 11 are kept. Any other value, including 26, becomes 0, which makes construct
     * build a ConcurrentHashMap and isEnabled ask AlternatePlatform.
     */
    constructor(kind: Int, extra: Int) : this(
        if (kind in 1..11) kind else 0,
    )

    /**
     * Keeps kind as given, without the 1..11 check of the other secondary constructor.
     */
    constructor(key: ContextKey, kind: Int) : this(
        kind,
    )

    /**
     * Kind 0 asks AlternatePlatform; every other kind asks DefaultPlatform.
     */
    fun isEnabled(): Boolean {
        return when (kind) {
            0 -> AlternatePlatform.isSupported
            else -> DefaultPlatform.isSupported
        }
    }

    /**
     * selection is -1 for the local version and 1 for the remote one. Kind 28 takes any nonzero
     * local version and asks for the remote one only when local is 0; it leaves selection
     * untouched when both are 0. Other kinds query both, give 0 when both are 0, and let local win
     * ties: local 3 with remote 5 gives 1, and local 5 with remote 5 gives -1.
     */
    override fun selectModule(context: Context, moduleId: String, versions: VersionSource): ModuleSelection {
        when (kind) {
            28 -> {
                val result = ModuleSelection()
                result.localVersion = versions.getLocalVersion(context, moduleId)
                if (result.localVersion != 0) {
                    result.selection = -1
                } else {
                    result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
                    if (result.remoteVersion != 0) {
                        result.selection = 1
                    }
                }
                return result
            }
            else -> {
                val result = ModuleSelection()
                result.localVersion = versions.getLocalVersion(context, moduleId)
                result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
                result.selection = if (result.localVersion == 0 && result.remoteVersion == 0) {
                    0
                } else {
                    val local = result.localVersion
                    val remote = result.remoteVersion
                    if (local >= remote) -1 else 1
                }
                return result
            }
        }
    }

    /**
     * Always throws IllegalStateException, so no caller may ask an instance for its ValueType.
     */
    override fun getType(): ValueType {
        throw IllegalStateException("This method should not be called")
    }

    /**
     * Returns the same no-op logger whatever the name.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    fun convertList(list: List<Any?>?): List<Any?> {
        return when (kind) {
            2 -> {
                val models = list as List<FormV2>
                models.map {
                    FormUI(
                        id = it.id,
                        uniqueId = it.uniqueId ?: "",
                        name = it.name ?: "",
                        status = it.status ?: "",
                        closeDate = it.closeDate ?: "",
                        brandId = it.brandId ?: "",
                        description = it.description ?: "",
                    )
                }
            }
            18 -> (list as List<NewsArticle>).map {
                NewsUI(
                    id = it.id,
                    title = it.title,
                    content = it.content,
                    content_text = it.content_text ?: "",
                    time_ago = it.time_ago ?: "",
                    author = it.author ?: "",
                    author_avatar = it.author_avatar ?: "",
                    cover_image = it.cover_image ?: "",
                    link = it.link ?: "",
                    gallery_images = it.gallery_images ?: emptyList(),
                )
            }
            else -> {
                list?.map {
                    toDomainItem(it as CourseRecord)
                } ?: emptyList<Any?>()
            }
        }
    }

    /** [convertList] under the name the settings screens call it by. */
    fun mapList(list: List<Any?>?): List<Any?> = convertList(list)

    /**
     * The groups whose subscription changes, in the order their updates are sent: [first] (the
     * ones being unsubscribed) and then [second] (the ones being subscribed).
     */
    fun <T> mergeGroups(first: List<T>, second: List<T>): List<T> = first + second

    /** A stored notification group as the settings screens list it. */
    fun toNotificationGroup(record: CourseRecord): Course = toDomainItem(record)

    /** [mergeGroups] for notification settings: [unsubscribed] first, then [subscribed]. */
    fun <T> mergeSubscriptions(unsubscribed: List<T>, subscribed: List<T>): List<T> =
        mergeGroups(unsubscribed, subscribed)

    /**
     * The colour (ARGB) of the strip beside a form in the forms list. The same [id] always gets
     * the same colour from [STRIP_COLORS], and the ids of a list spread over all of them.
     */
    fun mapToColor(id: String): Int = STRIP_COLORS[Math.floorMod(id.hashCode(), STRIP_COLORS.size)]

    /**
     * Forwards to ModuleVersions, so passing this instance as the versions argument of
     * selectModule reads ModuleVersions.
     */
    override fun getLocalVersion(context: Context, moduleId: String): Int {
        return ModuleVersions.getLocalVersion(context, moduleId)
    }

    /**
     * Forwards flag unchanged; selectModule always passes true.
     */
    override fun getRemoteVersion(context: Context, moduleId: String, flag: Boolean): Int {
        return ModuleVersions.getRemoteVersion(context, moduleId, flag)
    }

    /**
     * Kinds 0 to 7 each give a new empty map, set, deque or list. Any other kind, the default 26
     * included, gives a ConcurrentSkipListMap.
     */
    override fun construct(): Any {
        return when (kind) {
            0 -> ConcurrentHashMap<Any, Any>()
            1 -> TreeMap<Any, Any>()
            2 -> LinkedHashMap<Any, Any>()
            3 -> LinkedTreeMap<Any, Any>()
            4 -> TreeSet<Any>()
            5 -> LinkedHashSet<Any>()
            6 -> ArrayDeque<Any>()
            7 -> ArrayList<Any>()
            else -> ConcurrentSkipListMap<Any, Any>()
        }
    }

    /**
     * Only kind 5 picks the alternate socket adapter factory; all other kinds get the default one.
     */
    fun getStrategy(): SocketAdapterFactory {
        return when (kind) {
            5 -> AlternateSocketAdapter.factory
            else -> DefaultSocketAdapter.factory
        }
    }

    /** A stored notification group as the shell's subscription changes send it. */
    fun toNotificationSetting(group: coursedata.CourseRecord): notifications.NotificationSetting =
        notifications.NotificationSetting(group.name.orEmpty(), group.id.toLongOrNull(), group.schoolId, group.selected)
}
