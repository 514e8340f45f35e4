package lazyjava

import common.ContextHolder
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor

/** kotlin-reflect's LazyJavaClassDescriptor, declared with only what the switch class calls. */
class LazyJavaClass(
    val context: ContextHolder,
    private val containingDeclaration: Any?,
    val jClass: Any?,
    val descriptor: Any?
) {
    fun containingDeclaration(): Any? = containingDeclaration
}

/** kotlin-reflect's LazyJavaPackageFragment, declared with its constructor only. */
class LazyPackageFragment(val context: Any?, val javaPackage: Any?)

/** kotlin-reflect's LazyJavaPackageScope, declared with only its package fragment. */
interface LazyPackageScope {
    val packageFragment: PackageFragmentDescriptor
}
