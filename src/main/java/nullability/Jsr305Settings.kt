package nullability

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * kotlin-reflect's Jsr305Settings, declared with only what the switch class reads (the real class
 * names the per-annotation levels otherwise).
 */
interface Jsr305Settings {
    val globalLevel: ReportLevel
    val migrationLevel: ReportLevel?
    val userDefinedLevels: Map<FqName, ReportLevel>
}
