package renderer

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/*
 * kotlin-reflect's descriptor renderer options have no writable lock flag, so the renderer and its
 * options are declared here with only what the switch class calls.
 */

/** kotlin-reflect's DescriptorRendererImpl over its [options]. */
class DescriptorRendererImpl(val options: RendererOptions)

/** kotlin-reflect's DescriptorRendererOptionsImpl: once [locked], its options can't change. */
class RendererOptions {
    var locked: Boolean = false
}

/** One renderer option's value; it refuses changes once its [options] are locked. */
class OptionProperty(value: Any?, private val options: RendererOptions) : ObservableProperty<Any?>(value) {
    override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        check(!options.locked) { "Cannot modify readonly DescriptorRendererOptions" }
        return true
    }
}

/** The options change a renderer was derived with; kotlin-reflect's, not reproduced, so it throws. */
object OptionsChange {
    val INSTANCE: (RendererOptions) -> Unit = { throw UnsupportedOperationException("kotlin-reflect renderer options") }
}
