package permissions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The permissions a screen has asked the user for (its banner asking for notifications is hidden
 * once asked): [requested] holds them, [setRequested] records one.
 */
class PermissionRequests {
    private val mutableRequested = MutableStateFlow<Set<String>>(emptySet())
    val requested: StateFlow<Set<String>> = mutableRequested

    fun setRequested(permission: String, requested: Boolean) {
        mutableRequested.value = if (requested) mutableRequested.value + permission else mutableRequested.value - permission
    }

    fun isRequested(permission: String): Boolean = permission in mutableRequested.value
}
