/*
 * Binds the login screen's views to a LoginViewModel: seven click listeners route by id into
 * onClick, and two observed values feed the progress view and the social-login web view. E turns a
 * change into a dirty bit: 0x1 for safeBrowsing and 0x2 for showProgress. executeBindings takes
 * and clears the bits under the lock and refreshes only the views whose bits are set.
 * invalidateAll sets 0x8, which makes the next pass wire every listener and refresh both views.
 * Clicks launch login, password-reset and social sign-in work.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.r_2
import androidx.lifecycle.w0_2

import app.auth.LoginAction
import app.auth.ResetPasswordFlowContinuation
import login.flow.LoginErrorHandler
import login.flow.LoginResultHandler
import login.flow.ResetCoroutine
import coroutines.CoroutineUtils
import flows.FlowHelper as FlowUtils
import app.core.operators.OperatorFlow
import kotlinx.coroutines.flow.l
import app.result.ChatResultState.Loading as ResourceLoading
import app.ui.callback.OnClickHandler
import app.ui.listener.ClickListener

import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.branelor.core_ui.customviews.WaitProgress
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The superclass takes views from fixed slots of the 23-entry object array. Slots 13, 16, 19, 21
 * and 22 are the ones sViewIdsToIndex assigns by view id: login card, username, password,
 * forgot-password card and email.
 */
class LoginFragmentBinding private constructor(componentPrefix: View, objects: Array<Any?>) : LoginBinding(null, componentPrefix, objects[2] as MaterialButton, objects[3] as MaterialButton, objects[21] as MaterialCardView, objects[13] as MaterialCardView, objects[4] as MaterialCardView, objects[5] as MaterialCardView, objects[6] as MaterialCardView, objects[22] as RequiredFieldTextInputEditText, objects[19] as RequiredFieldTextInputEditText, objects[16] as RequiredFieldTextInputEditText, objects[1] as MaterialButton, objects[9] as WaitProgress, objects[8] as WebView), OnClickHandler {
    /**
     * Starts with every bit set, but init's call to invalidateAll replaces it with 0x8 before any
     * binding pass.
     */
    var dirtyFlags: Long = -1L

    /**
     * Taken from slot 7 by this class itself rather than by the superclass.
     */
    val signInButton: MaterialButton

    val microsoftClickListener: ClickListener

    val facebookClickListener: ClickListener

    val showPasswordListener: ClickListener

    val sendResetListener: ClickListener

    val googleClickListener: ClickListener

    val loginSubmitListener: ClickListener

    val hidePasswordListener: ClickListener

    constructor(componentPrefix: View) : this(componentPrefix, r_2.z(componentPrefix, 23, null, sViewIdsToIndex))

    /**
     * The listeners are assigned before invalidateAll because the pass it requests sets them on
     * the views.
     */
    init {
        forgotPasswordButton.setTag(null)
        loginButton.setTag(null)
        facebookCard.setTag(null)
        googleCard.setTag(null)
        microsoftCard.setTag(null)
        continueButton.setTag(null)
        (objects[0] as ConstraintLayout).setTag(null)
        signInButton = objects[7] as MaterialButton
        signInButton.setTag(null)
        waitProgress.setTag(null)
        wvSocialLogin.setTag(null)
        componentPrefix.setTag(R.id.dataBinding, this)
        // Each listener's first argument matches an onClick source id. Ids 1 and 2 give false and
        // true to showEmailRegBottomSheet, 3 logs in, 4 to 6 start social sign-in, and 7 requests
        // a password reset.
        microsoftClickListener = ClickListener(6, 4, this)
        facebookClickListener = ClickListener(4, 4, this)
        showPasswordListener = ClickListener(2, 4, this)
        sendResetListener = ClickListener(7, 4, this)
        googleClickListener = ClickListener(5, 4, this)
        loginSubmitListener = ClickListener(3, 4, this)
        hidePasswordListener = ClickListener(1, 4, this)
        invalidateAll()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is safeBrowsing and 1 is
     * showProgress. Only fieldId 0 marks a bit. For example, a safeBrowsing change sets 0x1, so
     * the next pass refreshes just the web view. Returning true tells the caller a rebind is
     * needed.
     */
    override fun E(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        when (localFieldId) {
            0 -> {
                obj as w0_2?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                obj as w0_2?
                return onFlagChanged(fieldId)
            }
            else -> return false
        }
    }

    /**
     * Sets bit 0x2, which only the 0xe checks in executeBindings pick up, so only the progress
     * view is refreshed.
     */
    fun onFlagChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Every case first reads viewModel and does nothing while it is null.
     */
    override fun onClick(sourceId: Int) {
        var loginViewModel: LoginViewModel?
        when (sourceId) {
            1 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    loginViewModel.showEmailRegBottomSheet.k(false)
                }
            }
            2 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    loginViewModel.showEmailRegBottomSheet.k(true)
                }
            }
            // Login runs only when both input fields and their texts are non-null; otherwise the
            // click is ignored without feedback.
            3 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    val usernameInput = usernameField
                    if (usernameInput != null) {
                        if (usernameInput.text != null) {
                            val passwordInput = passwordField
                            if (passwordInput != null) {
                                if (passwordInput.text != null) {
                                    val username = usernameInput.text!!.toString()
                                    val password = passwordInput.text!!.toString()
                                    // The old login state is reset before loginState is given the
                                    // loading value and the new login flow starts.
                                    loginViewModel.resetLoginState()
                                    val authRepository = loginViewModel.authRepository
                                    authRepository.loginState.l(ResourceLoading(false))
                                    // Login results go to the view model, errors to its error handler.
                                    val loginAction = LoginAction(authRepository, username, password, 0)
                                    val loginResults = OperatorFlow(loginAction.flow, 21)
                                    val handledResults = FlowUtils.onEachValue(LoginResultHandler(loginViewModel, username, null), loginResults)
                                    val errorHandler = LoginErrorHandler(loginViewModel, null, 1)
                                    // The launched job is not kept, so a second click starts a
                                    // second login flow alongside the first.
                                    FlowUtils.launchIn(kotlinx.coroutines.flow.v_2(handledResults, errorHandler), CoroutineUtils.scopeOf(loginViewModel))
                                }
                            }
                        }
                    }
                }
            }
            // The three social cases differ only in the sign-in address. socialAuth receives it
            // before openSocialAuth receives true.
            4 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    loginViewModel.socialAuth.k("https://id.portal.example/users/auth/facebook")
                    loginViewModel.openSocialAuth.l(true)
                }
            }
            5 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    loginViewModel.socialAuth.k("https://id.portal.example/users/auth/google_oauth2_portal")
                    loginViewModel.openSocialAuth.l(true)
                }
            }
            6 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    loginViewModel.socialAuth.k("https://id.portal.example/users/auth/microsoft_graph")
                    loginViewModel.openSocialAuth.l(true)
                }
            }
            // The reset runs only when the email field and its text are non-null, and it uses the
            // text as it stands at click time.
            7 -> {
                loginViewModel = viewModel
                if (loginViewModel != null) {
                    val emailInput = emailField
                    if (emailInput != null) {
                        if (emailInput.text != null) {
                            val email = emailInput.text!!.toString()
                            val authRepository = loginViewModel.authRepository
                            // Password reset request, handled by the view model.
                            val resetRequest = ResetPasswordFlowContinuation(authRepository, email, null)
                            val resetFlow = kotlinx.coroutines.flow.k_2(resetRequest)
                            FlowUtils.launchIn(FlowUtils.onEachValue(ResetCoroutine(loginViewModel, null), resetFlow), CoroutineUtils.scopeOf(loginViewModel))
                        }
                    }
                }
            }
        }
    }

    /**
     * Flags are copied and cleared under the lock, so a change that arrives during this pass sets
     * bits for a later pass instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val loginViewModel = viewModel
        var waitProgressValue: Boolean? = null
        val safeBrowsingValue: Boolean?
        if (dirtyFlags and 0xfL != 0L) {
            // 0xd is 0x1|0x4|0x8. Registering slot 0 keeps the current safeBrowsing observed, so
            // its next change reaches E with localFieldId 0.
            if (dirtyFlags and 0xdL != 0L) {
                val safeBrowsing = loginViewModel?.safeBrowsing
                updateLiveDataRegistration(0, safeBrowsing)
                safeBrowsingValue = safeBrowsing?.d() as Boolean?
            } else {
                safeBrowsingValue = null
            }
            // 0xe is 0x2|0x4|0x8. waitProgressValue stays null when the view model or showProgress
            // is null, and that null is still passed on below.
            if (dirtyFlags and 0xeL != 0L) {
                val showProgress = loginViewModel?.showProgress
                updateLiveDataRegistration(1, showProgress)
                if (showProgress != null) {
                    waitProgressValue = showProgress.d() as Boolean?
                }
            }
        } else {
            safeBrowsingValue = null
        }
        // Listeners are wired only on a full invalidation (0x8). By id, forgotPasswordButton gets
        // 2, continueButton gets 1 and signInButton gets 7.
        if (dirtyFlags and 0x8L != 0L) {
            forgotPasswordButton.setOnClickListener(showPasswordListener)
            loginButton.setOnClickListener(loginSubmitListener)
            facebookCard.setOnClickListener(facebookClickListener)
            googleCard.setOnClickListener(googleClickListener)
            microsoftCard.setOnClickListener(microsoftClickListener)
            continueButton.setOnClickListener(hidePasswordListener)
            signInButton.setOnClickListener(sendResetListener)
        }
        // Each view is touched only when its own bits are set, so a pass with only 0x1 leaves
        // waitProgress alone.
        if (dirtyFlags and 0xeL != 0L) {
            l3_2.r(waitProgress, waitProgressValue)
        }
        if (dirtyFlags and 0xdL != 0L) {
            l3_2.r(wvSocialLogin, safeBrowsingValue)
        }
    }

    /**
     * Sets only 0x8, dropping any other pending bits, because 0x8 alone already passes every check
     * in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Any remaining bit, including the 0x8 set by invalidateAll, means a pass is still due.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Maps view ids to slots 10 to 22 of the 23-entry array handed to the private constructor.
     */
    companion object {
        val sViewIdsToIndex: SparseIntArray

        init {
            sViewIdsToIndex = SparseIntArray()
            sViewIdsToIndex.put(R.id.nsv_login, 10)
            sViewIdsToIndex.put(R.id.textView2, 11)
            sViewIdsToIndex.put(R.id.signInLabel, 12)
            sViewIdsToIndex.put(R.id.cv_login, 13)
            sViewIdsToIndex.put(R.id.tv_username, 14)
            sViewIdsToIndex.put(R.id.til_username, 15)
            sViewIdsToIndex.put(R.id.et_username, 16)
            sViewIdsToIndex.put(R.id.tv_password, 17)
            sViewIdsToIndex.put(R.id.til_password, 18)
            sViewIdsToIndex.put(R.id.et_password, 19)
            sViewIdsToIndex.put(R.id.signInWithLabel, 20)
            sViewIdsToIndex.put(R.id.cv_forgot_password, 21)
            sViewIdsToIndex.put(R.id.et_email, 22)
        }
    }
}
