package mq

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

/** kotlin-reflect's descriptor renderers; [DEFAULT] is the debug text form its error messages use. */
object Renderer {
    val DEFAULT: DescriptorRenderer get() = DescriptorRenderer.DEBUG_TEXT
}
