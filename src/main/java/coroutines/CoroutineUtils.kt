package coroutines

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.result.ChatResultState
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import retrofit2.HttpException
import retrofit2.Response

/**
 * The coroutine and view-model helpers the app calls as statics: the scopes of view models and
 * lifecycle owners, `launch` with default arguments, the view-model lazy of a fragment, the
 * failure check a resumed coroutine makes first, and the server call wrapped as a result state.
 */
object CoroutineUtils {
    /** The view model's own scope, cancelled when it is cleared. */
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** [viewModelScope], under the other name callers use. */
    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** The owner's lifecycle scope, cancelled when its lifecycle is destroyed. */
    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    /**
     * `launch` with default arguments: bit 1 of [mask] leaves [context] at its default, bit 2
     * leaves [start] at its default.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Any?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = gm.b_2.H(scope, context, start, block, mask)

    /** [launch] in [context], with [start] left at its default. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Any?,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(scope, context, start, block, 2)

    /** Rethrows the exception a coroutine was resumed with, if [result] is a failure. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result != null && result.javaClass.name == "kotlin.Result\$Failure") {
            throw result.javaClass.getField("exception").get(result) as Throwable
        }
    }

    /** The store owner a `viewModels()` owner producer gives. */
    @JvmStatic
    fun resolveOwner(ownerLazy: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner = ownerLazy.value

    /** A fragment's lazily created view model of [viewModelClass], as `by viewModels()` makes it. */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)

    /**
     * Runs the server [call] and gives its outcome as a state: [ChatResultState.ChatLoaded] with
     * the body of a successful Retrofit response (or the value itself when the call gives no
     * Response), [ChatResultState.ChatError] with the status message and code of a failed one, or
     * with the exception's message (and the HTTP code, if any) when the call threw.
     */
    suspend fun safeApiCall(call: suspend () -> Any?): ChatResultState<Any?> = try {
        val result = call()
        when {
            result !is Response<*> -> ChatResultState.ChatLoaded(result)
            result.isSuccessful -> ChatResultState.ChatLoaded(result.body())
            else -> ChatResultState.ChatError(null, result.message(), result.code())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ChatResultState.ChatError(null, e.message, (e as? HttpException)?.code())
    }
}
