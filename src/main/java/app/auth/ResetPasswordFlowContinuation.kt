/*
 * Runs the password reset request and emits its wrapped outcome to the collector.
 */
package app.auth

import app.network.safeApiCall

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun resetPasswordFlowContinuation(
    self: AuthRepository,
    email: String,
    flowCollector: FlowCollector<kotlin.Any?>,
) {
    // safeApiCall turns the call into a result, so errors are emitted and not thrown.
    val response = safeApiCall { resetPasswordContinuation(self, email) }
    flowCollector.emit(response)
}
