package runtime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The Kotlin runtime calls the shell's Java coroutine lambdas make. */
object RuntimeSupport {
    /** Rethrows the failure a suspended lambda was resumed with. */
    @JvmStatic
    fun checkResult(result: Any?) = coroutines.CoroutineUtils.throwOnFailure(result)

    /** The coroutine scope of [viewModel], cancelled when it is cleared. */
    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
