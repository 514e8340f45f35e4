package modules

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule
import moduleresult.ModuleSelection

/** Where a Play services module's versions come from: the app's own copy and the installed one. */
interface VersionSource {
    fun getLocalVersion(context: Context, moduleId: String): Int

    fun getRemoteVersion(context: Context, moduleId: String, flag: Boolean): Int
}

/** Picks which copy of a Play services module to load, from its [VersionSource]. */
interface VersionPolicy {
    fun selectModule(context: Context, moduleId: String, versions: VersionSource): ModuleSelection
}

/** The versions Play services reports for a module. */
object ModuleVersions {
    fun getLocalVersion(context: Context, moduleId: String): Int = DynamiteModule.getLocalVersion(context, moduleId)

    fun getRemoteVersion(context: Context, moduleId: String, @Suppress("UNUSED_PARAMETER") flag: Boolean): Int =
        DynamiteModule.getRemoteVersion(context, moduleId)
}
