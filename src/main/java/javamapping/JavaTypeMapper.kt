package javamapping

import descriptors.JavaType
import javamodel.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver

/**
 * kotlin-reflect's TypeParameterResolver under the member name the code implements: [mapJavaType]
 * resolves a Java type parameter to its descriptor.
 */
interface JavaTypeMapper : TypeParameterResolver {
    fun mapJavaType(javaTypeParameter: JavaTypeParameter): JavaType?

    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): JavaType? = mapJavaType(javaTypeParameter)
}
