/*
 * Runs the app's navigation shell. It ties a NavController and a drawer to the view model's
 * LiveData and flows, and turns section, feature, push and drawer picks into navigation graph
 * changes. Overlay fragments appear in a separate container above the navigation host: each
 * overlay's tag is written to the view model's titleEvent, and the current overlay is looked up
 * through titleLiveData, so back and tab changes can find and remove it. setupObservers must run
 * before any navigation method, because it assigns navController and installs the graph. Back
 * presses pass through the drawer, terms, login, overlay and root-section checks in that order.
 */
package com.branelor.app.main.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.lifecycle.asLiveData
import app.main.MainActivityLambda
import app.main.MessageSelection
import app.main.StreamSelection
import main.ClassFeedDestination
import main.ClassMessagesDestination
import main.ResourceDestination
import app.main.launchWhenStartedCoroutine
import app.main.OpenSectionsMenuAction
import app.main.OpenSelectWardAction
import app.main.emitSignalCoroutine
import app.main.OpenVelvoRioAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import badges.ParcelableStateHolder
import com.branelor.arviola.R
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.SharedMenuViewModel
import base.OnBackPressedHandler as ActivityResultParcel
import extensions.collectWithLifecycle
import extensions.showSnackbar
import databinding.ActivityMainBinding
import events.EventObserver
import app.result.ChatResultState.ChatError as ResultEvent
import models.FeatureType
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.branelor.app.main.activity.SchoolsMenuHost as SchoolsMenuAdapter
import rooms.NoticeType
import tracking.EventTracker
import utils.ChatUtils.isValidId as isValidDestinationId

/**
 * Acts as the schools menu host and the class-selected listener; both overrides end in navigate,
 * so each pick resets the back stack to the rooms graph.
 */
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(), SchoolsMenuAdapter, classes.OnClassSelectedListener {

    /**
     * Assigned only in setupObservers; navigate, navigateToTab, onBackPressed and onResume read
     * it, so any of them running earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * The Bundle navigateToGraph passes as arguments on every graph switch; the shown code puts
     * nothing into it.
     */
    private val navigationArgs = Bundle()
    var pendingNavigation: Boolean = false

    /**
     * Stopped in onDestroy before the activity itself is destroyed.
     */
    @Inject
    lateinit var badgesNotifier: ParcelableStateHolder

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; the result callback is empty, so a grant or a denial is
     * not acted on here.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
    }
    override fun getLayoutId() = R.layout.main_activity
    /**
     * Activity-scoped, so it survives configuration changes; viewModel below is only a second name
     * for it.
     */
    val mainViewModel: MainActivityViewModel by viewModels()
    val viewModel get() = mainViewModel
    /** Whether the drawer keeps its menu label hidden when the menu state would show it. */
    var isMenuLabelHidden = false
    /**
     * Activity-scoped, so fragments that request it with activityViewModels get this same
     * instance; its selectedFragment feeds showOrHideFragment.
     */
    val sharedMenuViewModel: SharedMenuViewModel by viewModels()
    /**
     * Destinations counted as home sections: membership gives the first flag passed to
     * onDestinationChanged.
     */
    private val homeFragmentIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment
    )
    /**
     * Destinations that are top level without being home sections, such as login, messages or the
     * class screens.
     */
    private val otherFragmentIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.classworkListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment,
        R.id.behaviorFragment
    )
    /**
     * Union of both lists, giving the second flag: homeFragment yields (true, true),
     * messagesFragment (false, true), and any other destination (false, false).
     */
    private val topLevelFragmentIds = ArrayList<Int>().apply {
        addAll(homeFragmentIds)
        addAll(otherFragmentIds)
    }

    /**
     * The graph must be set before the observers below are attached, because several of them
     * navigate as soon as they receive a value.
     */
    override fun setupObservers() {
        // Clears the window background, so nothing is drawn beneath the layout's own views.
        window.setBackgroundDrawable(null)

        navController = findNavController(R.id.main_nav_host)
        // navigateToTab installs this same graph again when a tab's id is missing from the current
        // graph.
        navController.setGraph(R.navigation.media_navigation_graph)

        binding.menuRooms.setSwitchChangedListener {
            mainViewModel.onRoomsSwitchChanged(it)
        }

        mainViewModel.selectedSection.observe(this) {
            navigateToTab(it)
        }

        sharedMenuViewModel.selectedFragment.observe(this) {
            showOrHideFragment(it)
        }

        // Reports both membership flags on every destination change, including the first
        // destination after setGraph.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            mainViewModel.onDestinationChanged(
                destination.id in homeFragmentIds,
                destination.id in topLevelFragmentIds
            )
        }

        // loadSections runs only once the activity is at least started, and it is paused while the
        // activity is below that state.
        lifecycleScope.launchWhenStarted {
            mainViewModel.loadSections()
        }

        // initRooms starts at once, without waiting for the started state.
        lifecycleScope.launch {
            mainViewModel.initRooms()
        }

        mainViewModel.selectedFeature.observe(this) {
            onSectionSelected(it)
        }
        mainViewModel.badgeCountState.observe(this) {
            binding.fabMain.badgeCount = it
        }
        mainViewModel.classesState.observe(this) {
            binding.menuClasses.setClasses(it)
        }
        // Each navigation event carries a graph id that goes through the guards in
        // navigateToGraph.
        mainViewModel.navigationEvent.observe(this, EventObserver {
            navigateToGraph(it)
        })
        mainViewModel.loadingState.observe(this) {
            binding.isLoading = it
        }
        mainViewModel.subscriptionEnabledState.observe(this) {
            binding.menuRooms.isEnabled = it
        }
        lifecycleScope.launch { launchWhenStartedCoroutine() }
        // Every emission asks for the notification permission; askForPermission decides whether
        // the request applies on this OS version.
        mainViewModel.permissionRequestFlow.collectWithLifecycle(this) {
            askForPermission()
        }
        mainViewModel.toastEvent.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Overlay requests from the view model take the same path as those from the shared menu
        // model.
        mainViewModel.openFragmentFlow.collectWithLifecycle(this) {
            showOrHideFragment(it)
        }
        mainViewModel.roomTitle.observe(this) {
            binding.menuRooms.setTitle(it)
        }

        binding.fabMain.setOnClickListener {
            handleFabClick()
        }

        // handleFabClick and onResume read this same session value to decide whether the user is
        // logged in.
        mainViewModel.sessionEvent.observe(this) {
            binding.isLoggedIn = it.peekContent()
        }
        mainViewModel.menuVisible.observe(this) {
            binding.isMenuVisible = it
        }
        mainViewModel.sectionsFlow.asLiveData().observe(this) {
            binding.sectionsState = it
        }
        mainViewModel.authState.asLiveData().observe(this, MainActivityLambda(this, 3))
        // The terms of use open when a login needs them, and close when they are backed out of.
        mainViewModel.authRepository.confirmationRequired.filterNotNull().filter { it.dataOrNull() == true }
            .asLiveData().observe(this, MainActivityLambda(this, 5))
        // Only ResultEvent results reach the handler used for a required confirmation; any other
        // result is ignored here.
        mainViewModel.authRepository.termsResult.observe(this) {
            if (it is ResultEvent) MainActivityLambda(this, 5)(it)
        }
        mainViewModel.refreshBadgesState.observe(this) {
            binding.fabMain.isEnabled = it
        }
        // The drawer: the organization's label on its switcher, which opens the schools menu, and
        // the class shortcuts; the start-up decision once the shell is up.
        mainViewModel.organizationGroup.observe(this, MainActivityLambda(this, 6))
        binding.organizationSwitcher.setOnClickListener { MainActivityLambda(this, 2)(it) }
        binding.menuClasses.onRouteSelected = MainActivityLambda(this, 1)
        mainViewModel.progressLiveDataState.observe(this, MainActivityLambda(this, 8))
        // A tapped push's target opens as the drawer's class shortcuts do: its class, then that class's
        // stream, messages (at the push's thread) or resources.
        mainViewModel.pushNavigationLiveDataState.observe(this) { destination ->
            when (destination) {
                is ClassFeedDestination -> MainActivityLambda(this, 1)(StreamSelection(destination.classId))
                is ClassMessagesDestination ->
                    MainActivityLambda(this, 1)(MessageSelection(destination.classId, destination.threadId))
                is ResourceDestination -> {
                    // The class is selected first, so the documents graph opens on it; navigate
                    // then clears the back stack to the rooms graph before it opens documents.
                    mainViewModel.selectClass(destination.classId)
                    navigate(R.id.documents_nav_graph)
                }
                // No pending push target: nothing to open.
                null -> Unit
            }
        }
        // The badge button's notice opens the rooms menu; the navigation signal the ward picker.
        mainViewModel.dialogSignal.onEach(OpenVelvoRioAction(this, null) as suspend (Any) -> Unit).launchIn(lifecycleScope)
        mainViewModel.navigationSignal.onEach(OpenSelectWardAction(this, null) as suspend (Any) -> Unit).launchIn(lifecycleScope)
        // A guardian's ward name in the drawer sends that signal.
        binding.menuRooms.titleView.setOnClickListener {
            // For any role other than "guardian", the tap does nothing.
            if (mainViewModel.authRepository.permissions.value.role == "guardian") lifecycleScope.launch { mainViewModel.emitSignalCoroutine() }
        }
        // The drawer's menu entry opens the sections menu; the drawer closes at once, as for its class shortcuts.
        val openSectionsMenu = OpenSectionsMenuAction(this, null) as suspend (Any?) -> Any?
        binding.menuLabel.setOnClickListener { binding.drawerLayout.closeDrawer(GravityCompat.START, false); lifecycleScope.launch { openSectionsMenu(it) } }
    }

    /**
     * Exposes mainViewModel to the layout's binding expressions.
     */
    override fun bindViewModel() {
        binding.viewModel = mainViewModel
    }

    /** A ward was picked in the ward picker: the picker offers that ward's classes next. */
    override fun onWardSelected() = navigate(R.id.action_global_select_ward, Bundle().apply { putBoolean("isGuardian", false) })

    /** A class was picked in the class picker: the class side opens on it, in the picker's place. */
    override fun onClassSelected() = navigate()

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older versions
     * nothing is requested.
     */
    private fun askForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Adds the overlay fragment [vm] under its class's simple name. If a fragment with that tag is
     * already present, nothing happens. Otherwise the overlay recorded in titleLiveData is removed
     * in the same transaction: with overlay A recorded, showing class B removes A, adds B tagged
     * "B", and records "B".
     */
    private fun showOrHideFragment(vm: BaseFragmentVM<*>) {
        val tag = vm::class.java.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction().apply {
                // A null or empty title means no overlay is recorded, so nothing is removed.
                if (mainViewModel.titleLiveData.value?.isNotEmpty() == true) {
                    supportFragmentManager.findFragmentByTag(mainViewModel.titleLiveData.value)
                        ?.let { remove(it) }
                }
                add(R.id.fl_main_activity_fragments_container, vm, tag)
                commit()
            }
            // The new tag is recorded so that popCurrentFragment and the next overlay can find
            // this fragment.
            mainViewModel.titleEvent.value = tag
        }
    }

    /**
     * Removes the overlay recorded in titleLiveData and clears the record to "". Returns true only
     * if a fragment was found, so callers can let back fall through to other handling when it
     * returns false.
     */
    private fun popCurrentFragment(): Boolean {
        val f =
            supportFragmentManager.findFragmentByTag(mainViewModel.titleLiveData.value)
        f?.let {
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                commit()
            }
            mainViewModel.titleEvent.value = ""
        }
        return f != null
    }

    /** A settings refresh closes the overlay shown, so the screen below shows the new settings. */
    fun handleSubscriptionRefresh(refresh: Unit) {
        popCurrentFragment()
    }

    /** Shows [fragment] above the sections, in the overlay container, tagged so that back closes it. */
    fun showFragment(fragment: androidx.fragment.app.Fragment) {
        // replace, unlike the add in showOrHideFragment, removes every fragment in the container,
        // and it does not check whether this class is already shown.
        val tag = fragment::class.java.simpleName
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main_activity_fragments_container, fragment, tag)
            .commit()
        mainViewModel.titleEvent.value = tag
    }

    /** Observes the shell's state again (once the organization's sections are back). */
    fun subscribeObservers() = setupObservers()

    /**
     * With badges present, a logged-in user gets the secondary notice, launched in viewModelScope,
     * while a logged-out user gets nothing; with no badges, the badges are refreshed.
     */
    fun handleFabClick() {
        if (mainViewModel.badgeState.value.hasAny()) {
            if (mainViewModel.sessionEvent.value?.peekContent() == true) {
                mainViewModel.viewModelScope.launch {
                    mainViewModel.emitSecondaryNotice()
                }
            }
        } else {
            mainViewModel.refreshBadges()
        }
    }

    /**
     * LOGIN goes through navigateToGraph's guarded switch; every other feature is opened through
     * navigate, inside a fresh rooms graph.
     */
    fun onSectionSelected(type: FeatureType) {
        if (type == FeatureType.LOGIN) {
            navigateToGraph(R.id.login_nav_graph)
        } else {
            val graphId = when (type) {
                FeatureType.MESSAGING -> R.id.messages_nav_graph
                FeatureType.CLASSWORK -> R.id.classwork_list_nav_graph
                FeatureType.RESOURCES -> R.id.documents_nav_graph
                FeatureType.HOME_FEED -> R.id.streams_nav_graph
                FeatureType.CLASS_INFO -> R.id.class_info_nav_graph
                FeatureType.BEHAVIOR -> R.id.behavior_nav_graph
                else -> {
                    Toast.makeText(
                        this,
                        String.format(getString(R.string.section_not_supported)),
                        Toast.LENGTH_SHORT
                    ).show()
                    // An unsupported feature shows the toast and then opens streams_fragment
                    // inside the rooms graph.
                    R.id.streams_fragment
                }
            }
            // A feature a jump from another one opened already (its graph shows) stays as it is.
            if (navController.currentDestination?.parent?.id != graphId) navigate(graphId)
        }
    }

    // Opens the rooms graph first unless told otherwise, then the given destination.
    fun navigate(destinationId: Int? = null, bundle: Bundle? = null, openRoomsGraph: Boolean = true) {
        // popUpTo the current graph's id with inclusive set clears the whole back stack, so the
        // rooms graph becomes the only root. navigate() with no arguments (onClassSelected) does
        // only this reset.
        if (openRoomsGraph) {
            navController.navigate(
                R.id.rooms_navigation_graph,
                null,
                navOptions {
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            )
        }
        // The destination opens inside the freshly opened rooms graph, or on top of the current
        // stack when openRoomsGraph is false.
        if (destinationId != null) {
            navController.navigate(destinationId, bundle)
        }
    }

    private fun navigateToGraph(graphId: Int) {
        val curDestination = navController.currentDestination
        // Skips the switch when there is no current destination, when the id fails
        // isValidDestinationId, or when the current destination already has that id.
        if (curDestination != null && isValidDestinationId(graphId) && curDestination.id != graphId) {
            // Returns to the main graph's start, keeping it, so that the popUpTo below has that
            // entry to clear.
            navController.popBackStack(R.id.main_navigation_graph, false)
            // singleTop avoids a duplicate of the target on top; popping the main graph
            // inclusively leaves the target graph as the stack's root.
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.main_navigation_graph, true)
                .build()
            navController.navigate(graphId, navigationArgs, options)
        }
    }

    fun navigateToTab(type: NoticeType) {
        // Some sections map to fragment ids, some to nested graph ids, and FORMS_V2 to a global
        // action id; for that reason the check below looks for both a node and an action.
        val tabId = when (type) {
            NoticeType.HOME -> R.id.homeFragment
            NoticeType.LIVE_FEED -> R.id.liveFeedFragment
            NoticeType.NEWS -> R.id.news_nav_graph
            NoticeType.COMBINED_FEED -> R.id.combinedFeedFragment
            NoticeType.EVENT -> R.id.events_nav_graph
            NoticeType.ATHLETICS -> R.id.athletics_nav_graph
            NoticeType.STAFF -> R.id.staff_nav_graph
            NoticeType.DINING -> R.id.dining_nav_graph
            NoticeType.NOTIFICATIONS -> R.id.notifications_nav_graph
            NoticeType.DOCUMENTS -> R.id.documents_nav_graph
            NoticeType.PAGES -> R.id.pages_nav_graph
            NoticeType.FORMS -> R.id.forms_nav_graph
            NoticeType.FORMS_V2 -> R.id.action_global_forms_v2_nav_graph
            else -> {
                // Unsupported sections fall back to home after a message
                showSnackbar(
                    binding.root,
                    getString(R.string.section_not_supported),
                    true
                )
                R.id.homeFragment
            }
        }
        // When the current graph has neither a node nor an action with this id, the media graph is
        // installed again before navigating.
        val navGraph = navController.graph
        if (navGraph.findNode(tabId) == null && navGraph.getAction(tabId) == null) {
            navController.setGraph(R.navigation.media_navigation_graph)
        }
        navigateToGraph(tabId)
        // Any overlay is closed so that the chosen tab shows.
        popCurrentFragment()
    }

    override fun onBackPressed() {
        // With the drawer showing, back closes it and leaves the screen beneath: at once when open, while
        // it still slides open by sliding it back (a drawer moved at once would go on sliding open).
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START)) return binding.drawerLayout.closeDrawer(GravityCompat.START, !binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_nav_host)
        // The top fragment of the navigation host; if it implements ActivityResultParcel and
        // canGoBack() returns false, back is consumed without navigating.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.lastOrNull()
        // On the terms-of-use screen, back goes to the screen's own callback, which declines the
        // terms: it posts a result event to the auth repository and ends the session.
        if (navController.currentDestination?.id == R.id.termsOfUseFragment) {
            super.onBackPressed()
        } else if (navController.currentDestination?.id == R.id.loginFragment &&
            mainViewModel.organizationEnabledState.value == true
        ) {
            // On login with the organization enabled, back gets the default handling.
            super.onBackPressed()
        } else {
            // On login or streams without the organization enabled, there is no section to return
            // to: back closes the overlay, or finishes the activity when there is none.
            val noTabToHandleFragments =
                (navController.currentDestination?.id == R.id.loginFragment ||
                    navController.currentDestination?.id == R.id.streams_fragment) &&
                    mainViewModel.organizationEnabledState.value != true
            if (noTabToHandleFragments) {
                if (!popCurrentFragment()) finish()
            } else if (!popCurrentFragment() &&
                (currentFragment !is ActivityResultParcel || currentFragment.canGoBack())
            ) {
                // A root destination (no previous entry) other than home, combined feed or streams
                // returns to a section instead of leaving the activity.
                if (navController.previousBackStackEntry == null &&
                    navController.currentDestination?.id != R.id.homeFragment &&
                    navController.currentDestination?.id != R.id.combinedFeedFragment &&
                    navController.currentDestination?.id != R.id.streams_fragment
                ) {
                    // Back on a root section returns to the home (or combined feed) section
                    val sectionsMenu = mainViewModel.sectionsMenu
                    val state = sectionsMenu.state
                    if (state.value.isHomeEnabled) {
                        val home = state.value.sections.first { it.type == NoticeType.HOME }
                        sectionsMenu.selectSection(home.id)
                        return
                    }
                    val combinedFeed =
                        state.value.sections.firstOrNull { it.type == NoticeType.COMBINED_FEED }
                    // Without home, the combined feed is chosen; failing that, the first section
                    // is chosen. For example, sections [NEWS, COMBINED_FEED] select COMBINED_FEED.
                    sectionsMenu.selectSection(combinedFeed?.id ?: state.value.sections.first().id)
                    return
                }
                // The overlay was absent, the top fragment allowed back, and this is not a root
                // section: the navigation host pops normally.
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Badge watching is stopped while the activity is still alive, before super tears it down.
        badgesNotifier.stop()
        super.onDestroy()
    }

    override fun onResume() {
        // With badge refresh enabled, organization loading on, and no logged-in session, badge
        // watching starts and the stop below is skipped.
        if (mainViewModel.refreshBadgesState.value == true && mainViewModel.organizationLoadingState.value) {
            if (mainViewModel.sessionEvent.value?.peekContent() != true) {
                mainViewModel.action(Action.StartWatchingBadges)
                super.onResume()
                return
            }
        }
        // Anywhere outside the login graph, a resume that did not start badge watching stops it.
        if (navController.currentDestination?.parent?.id != R.id.login_nav_graph) {
            mainViewModel.action(Action.StopWatchingBadges)
        }
        super.onResume()
    }

    /**
     * A missing "open_notifications_section" extra leaves lastSyncTime at 0, and missing content
     * extras become empty strings, so the view model never receives null here.
     */
    override fun readIntentExtras() {
        val intent = intent
        mainViewModel.let {
            it.lastSyncTime = intent.getLongExtra("open_notifications_section", 0L)
            it.pushContent = intent.getStringExtra("content")
                ?: ""
            it.pushContentType =
                intent.getStringExtra("content_type") ?: ""
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** The static form of [showFragment] the shell's Java lambdas call. */
        @JvmStatic
        fun showFragment(activity: MainActivity, fragment: androidx.fragment.app.Fragment) = activity.showFragment(fragment)

        /**
         * The static form of [navigate] the shell's Java lambdas call: [defaults] marks the arguments
         * left at their defaults (bit 4: the rooms graph opens first); an argument given is false.
         */
        @JvmStatic
        fun navigate(activity: MainActivity, destinationId: Int?, bundle: Bundle?, defaults: Int) =
            activity.navigate(destinationId, bundle, defaults and 4 != 0)
    }
}
