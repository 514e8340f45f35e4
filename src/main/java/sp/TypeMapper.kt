package sp

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

/** A Java class's JVM type descriptor (`I`, `Ljava/lang/String;`, ...), as kotlin-reflect writes it. */
object TypeMapper {
    fun mapClass(jClass: Class<*>): String = ReflectClassUtilKt.getDesc(jClass)
}
