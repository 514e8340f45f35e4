/*
 * Runs the post-login steps as a suspend function. It refuses staff accounts, then loads rooms
 * either once for a user without tenants or once per tenant after fetching the tenant list. It
 * then combines tenant details with the login data and saves the session when that yields a
 * result. Next it stores or clears the remember-me preferences, and either raises
 * confirmation-required or marks the user logged in. Last, it collects the request keyed by the
 * user key.
 */
package login.flow

import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel

import app.result.ChatResultState as Resource
import app.result.ChatResultState.ChatLoaded as Success

import extensions.orFalse

import network.RequestFlow

import tenant.Tenant

import tenants.TenantRequest

import kotlinx.coroutines.flow.l

internal class LoginFlow(
    private val viewModel: LoginViewModel,
    private val username: String
) : suspend (mr.y_2) -> Unit {
    /**
     * The staff check runs before the try, so its exception goes to the caller, which shows it
     * ([LoginViewModel.onLoginSuccess]).
     */
    override suspend fun invoke(scope: mr.y_2) {
        zs.c_2.a.q("User:" + viewModel.sessionManager.user.value)
        val sessionManager = viewModel.sessionManager

        // Staff accounts are rejected before the error handling below
        if (sessionManager.user.value.role == "staff") {
            // The logged-in flag is cleared before throwing, so a rejected staff account does not
            // stay signed in.
            sessionManager.setLoggedIn(false)
            throw IllegalStateException(viewModel.getString(R.string.staff_error_message))
        }

        try {
            if (!sessionManager.user.value.hasTenants()) {
                // A user without tenants must belong to the view model's organization. Unlike the
                // staff check, this throw is inside the try, so its message goes to showError
                // instead of the caller.
                if (sessionManager.user.value.organizationId != viewModel.organizationId) {
                    sessionManager.setLoggedIn(false)
                    throw IllegalStateException(viewModel.getString(R.string.you_dont_have_access_to_rooms))
                }
                ms.a_2.B(
                    m1.b0_2(
                        ms.a_2.a0(RoomsHandler(viewModel, null), RequestFlow(viewModel.roomsRepository, 4, null).flow),
                        16
                    )
                )
            } else {
                // If the result is not a list, the cast throws ClassCastException, which is caught
                // below and shown like any other error.
                val tenantList = ms.a_2.B(
                    m1.b0_2(
                        m1.b0_2(
                            ms.a_2.a0(TenantsHandler(viewModel, null), TenantRequest(viewModel.tenantRepository, 0).flow),
                            15
                        ),
                        19
                    )
                ) as List<Tenant>

                // Loads the rooms of every tenant one after another
                for (tenant in tenantList) {
                    ms.a_2.B(
                        m1.b0_2(
                            ms.a_2.a0(TenantRoomsHandler(viewModel, null), RequestFlow(viewModel.roomsRepository, 4, tenant.id).flow),
                            20
                        )
                    )
                }
            }

            val tenantDetails = m1.b0_2(
                ms.a_2.a0(TenantDetailsHandler(viewModel, null), TenantRequest(viewModel.tenantRepository, 1).flow),
                17
            )
            val latest = pr.m_2(m1.c0_2(null, viewModel, 3), tenantDetails, ro.i_2.A, -2, or.l_2.SUSPEND)
            // A null result only skips saveSession; the steps below still run.
            val result = ms.a_2.D(
                m1.b0_2(ms.a_2.a0(LoginDataHandler(viewModel, null), latest), 18)
            ) as Resource<*>?
            if (result != null) {
                viewModel.sessionManager.saveSession()
            }

            val preferences = sessionManager.preferences
            // A null rememberMe value counts as false, so the email is stored only for a non-blank
            // username with an explicit true.
            if (!username.isBlank() && viewModel.rememberMe.d().orFalse()) {
                preferences.putBoolean("remember_me", true)
                preferences.putString("remembered_email", username)
            } else {
                // Clearing the email keeps an earlier stored address from surviving a login
                // without remember-me.
                preferences.putBoolean("remember_me", false)
                preferences.putString("remembered_email", "")
            }

            // A null needsConfirmation counts as false. When confirmation is needed,
            // setLoggedIn(true) is skipped.
            if (sessionManager.user.value.needsConfirmation.orFalse()) {
                viewModel.isLoading.i(false)
                sessionManager.confirmationRequired.l(Success(true))
            } else {
                sessionManager.setLoggedIn(true)
            }

            // This collection starts only after the logged-in state is set, and the call stays
            // suspended until the flow completes.
            RequestFlow(sessionManager, 1, sessionManager.getUserKey()).flow
                .collect(androidx.databinding.t_2(7, viewModel))
        } catch (cancelled: kotlinx.coroutines.CancellationException) {
            // The login screen was left (the terms accepted) while a step was open: no error, the session stays.
            throw cancelled
        } catch (exception: Exception) {
            // An exception without a message is shown as an empty string.
            viewModel.showError(exception.message ?: "")
        }
    }
}
