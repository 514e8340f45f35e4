package moduleresult

/** Play services' choice of a module copy (local version, remote version, which one), under the shrunk name. */
typealias ModuleSelection = com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
