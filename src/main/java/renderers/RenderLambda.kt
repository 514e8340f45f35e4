package renderers

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

/** How kotlin-reflect lists candidate members in its resolution errors: their debug rendering. */
object RenderLambda {
    val RENDER_DESCRIPTOR: (Any?) -> CharSequence = { DescriptorRenderer.DEBUG_TEXT.render(it as DeclarationDescriptor) }
}
