/*
 * Routes the callbacks of many MainActivity observers through one Function1 class. caseIndex is
 * fixed at construction and picks the branch, and p1 is cast to the type that branch expects, so a
 * mismatched value throws. handleLoginState and handleFlag test caseIndex again, so each one
 * serves only the cases that call it. The cases share state through mainViewModel. Startup (case
 * 8) fills pushContent, pushContentType and notificationsTarget from the intent. Route choices
 * blank the push fields. handleLoginState then reads them to decide between navigating and sending
 * a push.
 */
package app.main

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.arviola.R
import models.FeatureType
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import menu.FeatureItem
import rooms.NoticeType
import rooms.RoomGroup
import rooms.RoomNotice
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.ChatResultState
import app.result.ChatResultState.Loading
import events.Event as Resource
import ui.hideKeyboard
import extensions.isNotNullOrEmpty as hasValue
import extensions.isNullOrZero
import extensions.isTrue
import java.util.Locale

// Shared observer callback of MainActivity; caseIndex selects which observer it serves.
class MainActivityLambda(
    private val activity: MainActivity,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {
    /**
     * Each case casts p1 to its own type: a FeatureItem, a route, a result state, a Boolean, an
     * Int, an event or a NavOptionsBuilder.
     */
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val item = p1 as FeatureItem

                // The takeIf turns every auth state other than ChatLoaded into null, so loading or
                // error states count as signed out.
                val loggedIn = activity.mainViewModel.authState.value
                    ?.takeIf { it is ChatLoaded<*> }
                    ?.dataOrNull()

                // If the user is not signed in, feature is null and the elvis sends them to LOGIN
                // instead of the item they tapped.
                val feature = item.featureType.takeIf { loggedIn.isTrue() }

                activity.onSectionSelected(feature ?: FeatureType.LOGIN)
            }

            1 -> {
                val route = p1 as ScreenRouteKey
                // The drawer closes at once, so the screen its line opens shows.
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START, false)

                // While signed out, no route is opened; the organization switcher is clicked
                // instead.
                if (!activity.mainViewModel.authState.value?.dataOrNull().isTrue()) {
                    activity.binding.organizationSwitcher.performClick()
                } else {
                    when (route) {
                        is StreamSelection -> {
                            activity.mainViewModel.selectClass(route.classId)

                            // Blanking both push fields stops handleLoginState from sending the
                            // old push payload after a manual class choice.
                            activity.mainViewModel.pushContent = ""
                            activity.mainViewModel.pushContentType = ""

                            activity.navigate(destinationId = R.id.streams_nav_graph)
                        }

                        is ClassworkSelection -> {
                            activity.mainViewModel.selectClass(route.classId)

                            activity.mainViewModel.pushContent = ""
                            activity.mainViewModel.pushContentType = ""

                            // The list, and the badge it clears, take the selected class, which lands once its
                            // settings are in: the list opens then, not on the class selected before.
                            activity.lifecycleScope.launch {
                                // first suspends until selectedClass emits an item with this id.
                                // If that never happens, the coroutine waits until lifecycleScope
                                // is cancelled and nothing is opened.
                                activity.mainViewModel.classesRepository.selectedClass.first { it.data.id == route.classId }
                                activity.navigate(destinationId = R.id.classwork_list_nav_graph)
                            }
                        }

                        is MessageSelection -> {
                            activity.mainViewModel.selectClass(route.classId)

                            activity.mainViewModel.pushContent = ""
                            activity.mainViewModel.pushContentType = ""

                            val bundle = Bundle()
                            // The thread id goes into the destination's arguments under the key
                            // chatThreadId.
                            bundle.putString("chatThreadId", route.chatThreadId)

                            activity.navigate(R.id.messages_nav_graph, bundle)
                        }

                        else -> {
                            // Any other route subclass falls back to the streams fragment, and no
                            // class is selected.
                            activity.navigate(destinationId = R.id.streams_fragment)
                        }
                    }
                }
            }

            2 -> {
                // Case 2 ignores p1 and always shows a new SchoolsMenuFragment.
                activity.showFragment(SchoolsMenuFragment())
            }

            3 -> handleLoginState(p1 as ChatResultState<*>)

            4 -> {
                // Case 4 toggles notification mode; the flag is stored and mirrored into the
                // shared menu progress before branching.
                val enabled = p1 as Boolean

                activity.mainViewModel.setNotificationsFlag(enabled)
                activity.sharedMenuViewModel.progress.value = enabled

                if (enabled) {
                    activity.mainViewModel.authState.value?.dataOrNull().isTrue()

                    if (activity.mainViewModel.authState.value?.dataOrNull().isTrue()) {
                        activity.navigate()
                        activity.handleFabClick()
                    } else if (!activity.mainViewModel.authState.value?.dataOrNull().isTrue()) {
                        // While signed out, the navigation is marked as pending and the user is
                        // sent to LOGIN instead of navigating.
                        activity.pendingNavigation = true

                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // devices skip the request.
                        if (android.os.Build.VERSION.SDK_INT >=
                            android.os.Build.VERSION_CODES.TIRAMISU
                        ) {
                            activity.permissionLauncher?.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                        }

                        activity.onSectionSelected(FeatureType.LOGIN)
                    }
                } else {
                    // Turning the mode off drops any pending navigation, resets the sender's
                    // organization and restores a tab.
                    activity.pendingNavigation = false

                    val notificationSender = activity.mainViewModel.notificationSender
                    val selectedOrganization = notificationSender.selectedOrganization

                    // An id above zero means an organization is set. The sender is then moved to
                    // -1 and clearOrganizationData is called for it.
                    if (selectedOrganization.value.id > 0L) {
                        notificationSender.setOrganizationId(-1L)
                        notificationSender.clearOrganizationData(selectedOrganization.value.id)
                    }

                    // The last navigation notice wins. Without one, the media graph is restored
                    // and the tab is taken from the current destination.
                    val notice = activity.mainViewModel.lastNavigationLiveData.value?.content

                    if (notice != null) {
                        activity.navigateToTab(notice.noticeType)
                    } else {
                        // The inflated graph serves only for its id. setGraph, which resets the
                        // back stack, runs only when a different graph is installed.
                        if (activity.navController.graph.id !=
                            activity.navController.navInflater.inflate(R.navigation.media_navigation_graph).id
                        ) {
                            activity.navController.setGraph(R.navigation.media_navigation_graph)
                        }

                        // Only these three destinations switch tabs; any other destination leaves
                        // the tab bar as it is.
                        when (activity.navController.currentDestination?.id) {
                            R.id.combinedFeedFragment -> activity.navigateToTab(NoticeType.COMBINED_FEED)

                            R.id.homeFragment, R.id.emptyFragment -> activity.navigateToTab(NoticeType.HOME)
                        }
                    }
                }
            }

            // Case 5 shares handleLoginState but takes its non-3 branch: terms screen on success,
            // pop on error -1.
            5 -> handleLoginState(p1 as ChatResultState<*>)

            6 -> {
                val organization = p1 as RoomGroup

                activity.binding.organizationSwitcher.setOrganizationAlias(
                    organization.alias
                )
            }

            // Cases 7 to 10 all land in handleFlag, which branches on caseIndex again.
            7 -> handleFlag(p1 as Boolean?)

            8 -> handleFlag(p1 as Boolean?)

            9 -> handleFlag(p1 as Boolean?)

            10 -> handleFlag(p1 as Boolean?)

            11 -> {
                val messageId = p1 as Int

                activity.binding.root.hideKeyboard(messageId, true)
            }

            12 -> {
                // p1 is an event whose content must be a RoomNotice; a null content fails the cast
                // and throws.
                val notice = (p1 as Resource<*>).content as RoomNotice

                activity.navigateToTab(notice.noticeType)
            }

            else -> {
                // The default case serves any caseIndex above 12. It configures navigation so the
                // new screen sits directly above the start destination, without restoring saved
                // state. For example, the stack start, A, B becomes start and the new screen.
                val options = p1 as NavOptionsBuilder

                options.restoreState = false

                options.popUpTo(activity.navController.graph.findStartDestination().id) {
                    inclusive = false
                }
            }
        }
    }

    /**
     * For case 3, the result picks the drawer container's visibility and triggers follow-up work.
     * For every other case, it only moves between screens.
     */
    fun handleLoginState(state: ChatResultState<*>) {
        when (caseIndex) {
            3 -> {
                activity.binding.drawerContainer.visibility = when (state) {
                    is ChatLoaded<*> -> {
                        val viewModel = activity.mainViewModel
                        val notificationsFlagState = viewModel.notificationsFlagState.value
                        // The school-app requests carry the session's token (none once signed out).
                        viewModel.notificationSender.tokenInterceptor.token = viewModel.authRepository.token.value

                        // hasNoPushData is true only when both push strings are blank and
                        // notificationsTarget is null or zero.
                        val hasNoPushData = viewModel.pushContent.isBlank() &&
                            viewModel.pushContentType.isBlank() &&
                            viewModel.notificationsTarget.isNullOrZero()

                        // Only the first matching branch runs. With content "x", type "y" and the
                        // flag false, the second branch sends the push. With the flag true, the
                        // first branch navigates instead and sends nothing.
                        if (!hasNoPushData && notificationsFlagState.isTrue()) {
                            activity.navigate()
                            activity.handleFabClick()
                        } else if (!viewModel.pushContent.isBlank() &&
                            !viewModel.pushContentType.isBlank()
                        ) {
                            viewModel.sendPushNotification()
                        } else if (viewModel.subscriptionEnabledState.value.isTrue() &&
                            viewModel.organizationState.value.isTrue()
                        ) {
                            // With subscription and organization both on, the shell navigates,
                            // turns notification mode on, shows progress and sends the push.
                            activity.navigate()
                            viewModel.setNotificationsFlag(true)
                            activity.sharedMenuViewModel.progress.value = true
                            viewModel.sendPushNotification()
                        } else if (notificationsFlagState.isTrue()) {
                            activity.navigate()
                            activity.handleFabClick()
                        }

                        // Badges are refreshed on every loaded state, whichever branch ran above.
                        activity.badgesNotifier.refresh(activity.lifecycleScope)

                        View.VISIBLE
                    }

                    is Loading -> View.GONE

                    else -> {
                        activity.badgesNotifier.clear()

                        // Non-error states get code 0 and keep the drawer visible. Code -1 sends
                        // the user to LOGIN and hides the drawer if an organization is set.
                        val code = if (state is ChatError) state.code else 0

                        if (code == -1) {
                            activity.onSectionSelected(FeatureType.LOGIN)

                            if (activity.mainViewModel.organizationState.value.isTrue()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        } else {
                            View.VISIBLE
                        }
                    }
                }
            }

            else -> {
                when (state) {
                    is ChatLoaded<*> -> {
                        activity.navController.navigate(R.id.termsOfUseFragment)
                    }

                    is ChatError -> {
                        // Only error code -1 pops the back stack; other errors and Loading leave
                        // navigation untouched.
                        if (state.code == -1) {
                            activity.navController.popBackStack()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun handleFlag(flag: Boolean?) {
        if (caseIndex == 7) {
            // The !! throws on null in cases 7, 9 and 10; case 8 instead does nothing on null.
            if (flag!!) {
                ConstraintSet().apply {
                    clone(activity.binding.drawerContainer)

                    clear(activity.binding.titleText.id, ConstraintSet.START)

                    // The title loses its start constraint and is tied to the container's end with
                    // a 46-pixel margin, pinning it to the end side.
                    connect(activity.binding.titleText.id, ConstraintSet.END, activity.binding.drawerContainer.id, ConstraintSet.END, 46)

                    applyTo(activity.binding.drawerContainer)
                }
            } else {
                activity.binding.titleText
            }
        } else {
            if (caseIndex == 8) {
                if (flag != null) {
                    val intent = activity.intent

                    with(activity.mainViewModel) {
                        // A missing extra gives 0L or an empty string, which later reads as having
                        // no push data.
                        notificationsTarget = intent.getLongExtra("open_notifications_section", 0L)
                        pushContent = intent.getStringExtra("content") ?: ""
                        pushContentType = intent.getStringExtra("content_type") ?: ""
                    }

                    with(activity.mainViewModel) {
                        // The shell asks for the notification permission as it starts.
                        permissionRequestFlow.tryEmit(Unit)

                        // The first application locale wins; with none set, the device default
                        // language is used for both interceptors.
                        val language = AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language

                        with(notificationSender) {
                            tokenInterceptor.locale = language
                            lmsInterceptor.locale = language
                        }

                        // The stream opens on the first class whenever classes load with none selected: at once for a
                        // stored session, after every sign-in (a sign-out empties both). A start with a push payload leaves
                        // the classes it finds to the push's own class. The activity follows the loads; the selection runs
                        // in the classes' own scope.
                        with(classesRepository) { activity.lifecycleScope.launch { classes.drop(if (pushContentType.hasValue() && pushContent.hasValue()) 1 else 0).collect { if (it.isNotEmpty() && state.value.data.id.isEmpty()) scope.launch { selectClass(it.first()) } } } }

                        // If organization loading is flagged and there is no push payload, login
                        // is handled and the startup state is set to true.
                        if (organizationLoadingState.value &&
                            pushContentType.isEmpty() &&
                            pushContent.isEmpty()
                        ) {
                            handleLogin()
                            setStartupState(true)
                        } else {
                            // When the subscription is on and the user is signed in, a pending
                            // push is sent before login is handled, and the method returns without
                            // touching the startup state.
                            if (subscriptionEnabledState.value.isTrue() &&
                                authState.value?.dataOrNull().isTrue()
                            ) {
                                if (pushContentType.hasValue() &&
                                    pushContent.hasValue()
                                ) {
                                    sendPushNotification()
                                }

                                handleLogin()

                                return
                            }

                            // When the subscription is on but the user is signed out, the startup
                            // state becomes false and the session is logged out.
                            if (subscriptionEnabledState.value.isTrue() &&
                                !authState.value?.dataOrNull().isTrue()
                            ) {
                                handleLogin()
                                setStartupState(false)

                                authRepository.logout()
                            } else {
                                // Every other combination sets the startup state to true and then
                                // handles login.
                                setStartupState(true)
                                handleLogin()
                            }
                        }
                    }
                }
            } else {
                if (caseIndex == 9) {
                    if (flag!!) {
                        // postValue dispatches on the main thread later, so observers see the new
                        // value after this callback returns.
                        activity.mainViewModel.authenticatingState.postValue(true)
                    } else {
                        activity.mainViewModel.authenticatingState.postValue(false)
                    }
                } else {
                    if (caseIndex == 10) {
                        if (flag!!) {
                            // post queues subscribeObservers on the bottom bar's message queue
                            // instead of running it inside this callback.
                            activity.binding.bottomBar.post(activity::subscribeObservers)
                        } else {
                            with(activity.binding) {
                                // Both navigation bars are hidden while the flag is false.
                                bottomBar.visibility = View.GONE
                                navDrawer.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
