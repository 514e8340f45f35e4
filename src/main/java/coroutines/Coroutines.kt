package coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** kotlinx.coroutines' GlobalScope; [INSTANCE] is the scope. */
object GlobalScopeObject {
    @OptIn(DelicateCoroutinesApi::class)
    val INSTANCE: CoroutineScope = GlobalScope
}

/** lifecycle-ktx's `viewModelScope`. */
object ScopeProvider {
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
