package callbacks

import builtins.BuiltInsSettings
import builtins.JvmBuiltInsImpl

/**
 * kotlin-reflect's lambdas merged under one index; the one used, 18, hands a JvmBuiltIns'
 * settings to its customizer when first asked (`androidx.lifecycle.t_2` case 13).
 */
class IndexedLambda(private val index: Int, private val receiver: Any?) : () -> BuiltInsSettings {
    override fun invoke(): BuiltInsSettings = (receiver as JvmBuiltInsImpl).settings()
}
