package app.auth

import app.network.safeApiCall
import mr.Q

/**
 * Records the device and then hands Unit to the collector.
 */
internal suspend fun recordDeviceFlowContinuation(
    self: AuthRepository,
    userId: String,
    flowCollector: mr.q_2,
) {
    // safeApiCall wraps the call, so a failure reaches the when below as a result.
    val response = safeApiCall { recordDeviceContinuation(self, userId) }
    // Both branches make the same call with Unit, so the collector gets no information about the
    // result.
    when (response) {
        is app.result.ChatResultState.ChatError -> (flowCollector as mr.c1_2).Q(kotlin.Unit)
        else -> (flowCollector as mr.c1_2).Q(kotlin.Unit)
    }
}
