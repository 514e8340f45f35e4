package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The factory of [ScopedViewModel] ([kind] 0), as a screen's ViewModelProvider asks for it. */
class ResourceProvider(private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ScopedViewModel() as T
}
