/*
 * Loads the time zone list and emits the wrapped result into a flow.
 */
package app.auth

import app.network.safeApiCall

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun timeZonesFlowContinuation(
    self: AuthRepository,
    flowCollector: FlowCollector<kotlin.Any?>,
) {
    // safeApiCall wraps the call, so a failure becomes an emitted value.
    val response = safeApiCall { timeZonesContinuation(self) }
    flowCollector.emit(response)
}
