package app.rooms

import android.animation.ValueAnimator
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.B
import androidx.fragment.app.E
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p0
import androidx.fragment.app.q0
import androidx.fragment.app.s0
import attachments.Attachment as AttachmentItem
import com.branelor.arviola.R
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.core_ui.InstructionDialog
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.gms.internal.measurement.w3_2
import app.core.model.x_2
import app.core.model.y_2
import documents.DocumentEntity
import documents.FolderEntity
import utils.ChatUtils
import menu.NavigationItem
import navigation.NavigationPost
import navigation.NavigationSection
import app.pbis.notes.l_2
import types.CustomScalarType
import mp.a
import mp.k
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The class declares no instance fields, so every instance, whichever constructor made it, answers
 * every interface call the same way.
 */
open class AppUtils() : h1.b_2, zn.a_2, w3_2, fk.e_2, gh.b_2, hg.b_2, lm.e_2, ir.b_2, n1.d_2, ro.g_2,
    jk.f_2, op.e_2, l_2, sg.b_2, sr.u_2 {

    /**
     * Both secondary constructors discard their arguments and only delegate to the no-argument
     * constructor.
     */
    constructor(target: Any?) : this()

    constructor(values: IntArray?, animator: ValueAnimator?) : this()

    /**
     * Debug output only appears when the platform's per-tag log level enables DEBUG, because
     * isLoggable gates it.
     */
    fun logDebug(s: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, s, null)
        }
    }

    fun logVerbose(s: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, s, null)
        }
    }

    /**
     * WARN is at least INFO, so this message is always written regardless of the tag's configured
     * level.
     */
    fun logWarning(s: String, e: Exception) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, s, e)
        }
    }

    /**
     * Levels from INFO upward (INFO 4, WARN 5, ERROR 6) always pass, while DEBUG 3 and VERBOSE 2
     * pass only when Log.isLoggable enables them for TAG.
     */
    fun isLoggable(level: Int): Boolean {
        return Log.INFO <= level || Log.isLoggable(TAG, level)
    }

    fun defaultMap(): Map<String, Any?> {
        return emptyMap()
    }

    /**
     * Returns every address the resolver reports for the host, in the order getAllByName gives
     * them.
     */
    override fun h(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val unknownHost = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHost.initCause(e)
            throw unknownHost
        }
    }

    override fun i(node: Any?): Iterable<*> {
        // Any node that is not an mp.d_2 makes the cast fail with an exception instead of
        // returning an empty iterable.
        return (node as mp.d_2).a().k()
    }

    override fun k() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 1 to 8, 10 and 11 map to result names; 9 and any other code map to an empty string,
     * which is still logged.
     */
    override fun l(code: Int, data: Any?) {
        val s = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data attached as the Throwable, so for those
        // codes data must be null or a Throwable or the cast fails; for example, code 7 with an
        // IOException logs "RESULT_IO_EXCEPTION" with its stack trace.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", s)
        } else {
            Log.e("ProfileInstaller", s, data as Throwable?)
        }
    }

    override fun p(result: Any?): jk.n_2 {
        val bundle = result as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            com.bumptech.glide.c_2.Q(null)
        } else {
            com.bumptech.glide.c_2.Q(bundle)
        }
    }

    override fun a(context: Context) {}

    override fun b(context: Context) {}

    /**
     * Always throws, so no caller can obtain a value from this method.
     */
    override fun c(): Any {
        throw IllegalStateException()
    }

    /**
     * Builds a new jg.c_2 on every call rather than returning a shared one.
     */
    override fun e(): jg.c_2 {
        return jg.c_2()
    }

    /**
     * f reports wall-clock milliseconds, while m below reports milliseconds since boot, which do
     * not jump when the user changes the clock.
     */
    override fun f(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Ignores both arguments and always answers null; j and n likewise always answer 0.
     */
    override fun g(key: String?, value: String?): String? {
        return null
    }

    override fun j(): Long {
        return 0L
    }

    override fun m(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun n(): Long {
        return 0L
    }

    override fun o(userInfo: jg.c_2) {}

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private const val ATTACHMENTS = "attachments"
        private const val POSITION = "position"

        /**
         * Each of these fields is a separate AppUtils object, but with no instance state they all
         * behave identically.
         */
        @JvmField
        val instanceA = AppUtils()

        @JvmField
        val instanceB = AppUtils()

        @JvmField
        val instanceC = AppUtils()

        @JvmField
        val instanceD = AppUtils()

        @JvmField
        val flowOptionZero = kotlinx.coroutines.flow.f1_2(0)

        @JvmField
        val flowOptionOne = kotlinx.coroutines.flow.f1_2(1)

        @JvmField
        val instanceG = AppUtils()

        @JvmField
        val instanceH = AppUtils()

        @JvmField
        val instanceI = AppUtils()

        @JvmField
        val instanceJ = AppUtils()

        @JvmField
        val instanceK = AppUtils()

        @JvmField
        val instanceL = AppUtils()

        @JvmStatic
        fun objectField(responseName: String, fieldName: String, forms: Map<String, Any?>?): y_2 {
            // A null forms map becomes an empty argument map, and the fifth argument is always
            // true, unlike stringField where the caller chooses it.
            val type = x_2.OBJECT
            val args = forms ?: emptyMap()
            val conditions = emptyList<Nothing>()
            return y_2(
                type,
                responseName,
                fieldName,
                args,
                true,
                conditions
            )
        }

        @JvmStatic
        fun stringField(responseName: String, fieldName: String, isOptional: Boolean): y_2 {
            // Builds a string field with no arguments and no conditions, passing isOptional
            // through as the fifth argument.
            val type = x_2.STRING
            val args = emptyMap<String, Any?>()
            val conditions = emptyList<Nothing>()
            return y_2(
                type,
                responseName,
                fieldName,
                args,
                isOptional,
                conditions
            )
        }

        @JvmStatic
        fun linePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Path {
            // The path holds a single straight segment; for example, (0, 0) to (10, 5) yields one
            // line from the origin to that point.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun triggerName(tableName: String, triggerType: String): String {
            // Backticks wrap the whole name so it can be used as an SQL identifier; for example,
            // ("notes", "INSERT") gives `room_table_modification_trigger_notes_INSERT`.
            return "`room_table_modification_trigger_$tableName" + "_$triggerType`"
        }

        @JvmStatic
        fun navigateToAttachment(controller: j1.y_2, list: List<*>, position: Int) {
            val bundle = Bundle()
            // The unchecked cast means every element must be an AttachmentItem, otherwise building
            // the array fails at runtime.
            @Suppress("UNCHECKED_CAST")
            bundle.putParcelableArray(
                ATTACHMENTS,
                (list as List<AttachmentItem>).toTypedArray()
            )
            // The position is stored as given, without checking it against the list size.
            bundle.putInt(POSITION, position)
            controller.l(R.id.attachment_graph, bundle, null, null)
        }

        @JvmStatic
        fun toAttachmentModel(attachment: Attachment): AttachmentItem {
            // Only id, file name, public URL, MIME type and the flag are copied; the flag goes to
            // attachmentFlagStatus by name.
            return AttachmentItem(
                attachment.id,
                attachment.fileName,
                attachment.public_url,
                attachment.mime_type,
                attachmentFlagStatus = attachment.isFlagged
            )
        }

        @JvmStatic
        fun toDocument(model: DocumentEntity, isRoot: Boolean): Document {
            val document: Document
            val fileName = model.id
            // Both branches take the id from model.id and mark the result as a child; parentFolder
            // is false only when converting at root level.
            if (model.isFolder) {
                document = DocumentFolder(
                    id = fileName,
                    folderName = model.name,
                    size = model.size,
                    createdAt = model.createdAt
                )
                document.id = fileName
                document.childFile = true
                document.parentFolder = !isRoot
            } else {
                document =
                    DocumentFile(model.url, model.name, model.fileSize)
                document.setId(fileName)
                document.childFile = true
                document.parentFolder = !isRoot
            }
            return document
        }

        @JvmStatic
        fun toDocumentFolder(model: FolderEntity, isRoot: Boolean): DocumentFolder {
            var id: Long? = model.id
            if (isRoot) {
                id = null
            }
            val newFolder = DocumentFolder(
                id = id ?: -1L,
                folderName = model.name,
                documents = model.files.map { toDocument(it, isRoot) },
                subfolders = model.folders.map { toDocument(it, isRoot) }
            )
            newFolder.id = model.id
            // rootDirectory follows isRoot, but parentFolder is set to true for every folder built
            // here.
            newFolder.rootDirectory = isRoot
            newFolder.parentFolder = true
            return newFolder
        }

        @JvmStatic
        fun createNavItem(
            navSection: NavigationPost,
            invisible: Int,
            currentSelectedSection: NavigationSection
        ): NavigationItem {
            val title: Int
            val icon: Int
            // Sections are matched by their position in the enum.
            when (navSection.section.ordinal) {
                0 -> {
                    title = R.string.messages
                    icon = R.drawable.ic_messages_selector
                }
                1 -> {
                    title = R.string.classwork
                    icon = R.drawable.ic_classwork_selector
                }
                2 -> {
                    title = R.string.materials
                    icon = R.drawable.ic_materials_selector
                }
                6 -> {
                    title = R.string.behavior_title
                    icon = R.drawable.ic_behavior_selector
                }
                3 -> {
                    title = R.string.streams
                    icon = R.drawable.ic_stream_selector
                }
                4 -> {
                    title = R.string.class_info
                    icon = R.drawable.ic_class_info_selector
                }
                else -> {
                    title = 0
                    icon = 0
                }
            }
            return NavigationItem(
                title = title,
                icon = icon,
                invisible = invisible,
                navSection = navSection.section,
                isSelected = navSection.section == currentSelectedSection
            )
        }

        @JvmStatic
        fun toDocumentOptions(
            utils: AppUtils,
            document: Document
        ): DocumentOptions {
            // Folders get the fixed icon "folder" and an empty title when the name is null; files
            // use their extension as the icon and carry their URL; any other Document keeps only
            // its id, with the remaining values left to DocumentOptions defaults.
            return when (document) {
                is DocumentFolder -> {
                    val folderName = document.folderName
                    DocumentOptions(
                        id = document.getId(),
                        title = folderName ?: "",
                        size = document.size,
                        icon = "folder",
                        isFolder = true,
                        isFile = false
                    )
                }
                is DocumentFile -> {
                    DocumentOptions(
                        id = document.getId(),
                        title = document.fileName,
                        size = document.fileSize,
                        icon = document.fileExtension,
                        wrapUrl = document.url,
                        isFile = true
                    )
                }
                else -> {
                    DocumentOptions(
                        id = document.getId(),
                        isFile = false
                    )
                }
            }
        }

        @JvmStatic
        fun createViewModelFactory(factory: u1.e_2): u1.d_2 {
            return u1.d_2(factory)
        }

        @JvmStatic
        fun badgesField(): c3.w_2 {
            val type = CustomScalarType.AWSJSON
            val args = emptyMap<String, Any?>()
            val optionalArgs = emptyList<Nothing>()
            // Uses "badges" as both the response name and the field name, takes no arguments and
            // passes true as the flag, typed as the AWSJSON custom scalar.
            return c3.w_2("badges", "badges", args, true, optionalArgs, type)
        }

        @JvmStatic
        fun getOrCreateDatabaseHelper(
            dbHelperRef: d.r0_2,
            db: SQLiteDatabase
        ): y1.c_2 {
            // The helper cached on dbHelperRef is reused while its A compares equal to db; a
            // different database replaces the cache. For example, calls with db1, db1, db2 create
            // a helper, reuse it, then create and store a new one.
            var helper = dbHelperRef.B as y1.c_2?
            if (helper == null || helper.A != db) {
                helper = y1.c_2(db)
                dbHelperRef.B = helper
            }
            return helper
        }

        @JvmStatic
        fun wrapSink(sink: gs.f_2): f3.d_2 {
            return f3.d_2(sink)
        }

        @JvmStatic
        fun showInstructionDialog(
            supportFragmentManager: FragmentManager,
            title: String,
            subTitle: String,
            onClickEvent: () -> Unit
        ) {
            // The class's simple name serves as the tag both for the lookup here and in the final
            // call that receives the fragment manager.
            val str = AppUtils::class.java.simpleName
            val existingFragment = supportFragmentManager.E(str)
            val dialogFragmentIsStateSaved: Boolean? = existingFragment?.B()
            if (ChatUtils.orTrue(dialogFragmentIsStateSaved?.not())) {
                val instructionDialog = InstructionDialog()
                instructionDialog.q0(2, R.style.DialogTheme)
                // Both click handlers run onClickEvent, but only the positive one also calls
                // dismiss.
                instructionDialog.onNegativeClick = onClickEvent
                // The action button, the only visible one, runs onClickEvent and closes the dialog.
                instructionDialog.onPositiveClick = { onClickEvent(); instructionDialog.dismiss() }
                instructionDialog.message = title
                instructionDialog.htmlText = subTitle
                instructionDialog.positiveButtonText = R.string.got_it
                instructionDialog.negativeButtonText = null
                instructionDialog.p0(false)
                instructionDialog.s0(supportFragmentManager, str)
            }
        }

        @JvmStatic
        fun createValidator(
            obj: Any,
            field: m2.d_2
        ): m2.e_2 {
            // The third argument is always the fixed value a7.b_2.I, so callers choose only the
            // object and the field.
            return m2.e_2(
                obj,
                field,
                a7.b_2.I
            )
        }

        // Reuses a pooled query that can hold at least [i] arguments, or creates a new one.
        @JvmStatic
        fun obtainSqliteQuery(i: Int, str: String): p1.n0_2 {
            // acquire takes the SQL string first and the argument count second, the reverse of
            // this method's parameter order.
            return p1.n0_2.acquire(str, i)
        }
    }
}
