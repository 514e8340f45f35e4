package app.start

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.rooms.idleUntil
import app.ui.binding2.SectionItemBinding
import app.start.StartApp.Companion.rows
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.tap
import app.start.StartApp.Companion.visibleText
import app.settings.models.TimeZoneUiModel
import app.velvorio.WardListAdapter
import com.branelor.app.classes_menu.SelectClassBottomSheet
import com.branelor.app.classes_menu.SelectWardClassFragment
import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import com.branelor.app.main.activity.MainActivity
import com.branelor.arviola.R
import com.branelor.core_ui.PermissionDialog
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.classsectionmenu.VelvoRioFragment
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.settings.ui.TimezoneListFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import java.time.Duration
import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AuthRoutes
import stubs.ClassesRoutes
import stubs.DemoClass
import stubs.DemoSchool
import stubs.DemoUser
import stubs.RoomsRoutes
import stubs.SettingsRoutes
import stubs.StubServer

/** The rooms menu with its ward and class pickers, settings, the time zones and the schools menu, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MenusFromStartTest {
    /** The demo school, where the guardian has a second ward, Wes, in Art 5B. */
    private val stub = StubServer(DemoSchool().apply {
        users[0] = users[0].copy(wardIds = listOf(11, 14))
        users += DemoUser(14, "wes@demo.school", "demo1234", "Wes", "Ward", "student", 1)
        classes += DemoClass(102, "Art 5B", "Tess Teacher", listOf(14))
    }).start()

    @After
    fun tearDown() = stub.shutdown()

    /** The last [T] the navigation host holds (a destination, or an overlay such as the rooms menu). */
    private inline fun <reified T : Fragment> on(activity: MainActivity): T? = activity.supportFragmentManager
        .findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** The rooms menu, opened by the badge button as the shell does. */
    private fun roomsMenu(activity: MainActivity): VelvoRioFragment {
        idleUntil { activity.mainViewModel.badgeState.value.hasAny() }
        activity.binding.fabMain.performClick()
        idleUntil { on<VelvoRioFragment>(activity) != null }
        return on<VelvoRioFragment>(activity)!!
    }

    /** The sections menu's row titled [title], once it shows. */
    private fun sectionRow(menu: SectionsMenuFragment, title: String): View {
        fun row() = rows(menu.binding.sectionsRecyclerView).firstOrNull { (it.getTag(R.id.dataBinding) as SectionItemBinding).titleText.text.toString() == title }
        idleUntil { row() != null }
        return row()!!
    }

    /** The sections menu, while it is open. */
    private fun sectionsMenu(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("SectionsMenuFragment") as SectionsMenuFragment?

    /** The sections menu, opened by the shell's label, once it shows. */
    private fun openSectionsMenu(activity: MainActivity): SectionsMenuFragment {
        activity.binding.menuLabel.performClick()
        idleUntil { sectionsMenu(activity)?.view != null }
        return sectionsMenu(activity)!!
    }

    /** The notification settings, opened from the rooms menu's settings, once they show. */
    private fun notificationSettings(activity: MainActivity): NotificationsSettingsFragment {
        roomsMenu(activity).binding.btnClassSettings.performClick()
        idleUntil { on<SettingsFragment>(activity) != null }
        on<SettingsFragment>(activity)!!.binding.notificationsSettings.performClick()
        idleUntil { on<NotificationsSettingsFragment>(activity)?.view != null }
        return on<NotificationsSettingsFragment>(activity)!!
    }

    /** The [text] views of [list]'s rows. */
    private fun rows(list: RecyclerView, text: Int): List<TextView> = rows(list).map { it.findViewById(text) }

    /** Lets [millis] pass with the app running (the main looper idled meanwhile). */
    private fun pause(millis: Long) = (System.currentTimeMillis() + millis).let { until -> idleUntil { System.currentTimeMillis() > until } }

    @Test
    fun theRoomsMenuPicksAWardItsClassAndAFeatureThatOpens() {
        val activity = signedIn(stub)
        val menu = roomsMenu(activity)
        val binding = menu.binding
        idleUntil { rows(binding.rvVelvoRioWardsSelector, R.id.tv_velvo_rio_ward_name_item).isNotEmpty() }
        binding.rvVelvoRioWardsSelector.getChildAt(0).performClick()
        binding.tvVelvoRioSelectClassDropdownTitle.performClick()
        idleUntil { rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item).map { it.text.toString() } == listOf("Biology 7A", "Maths 7A") }
        // Biology 7A's row shows its unread dot (its stream and classwork), Maths 7A's, with nothing unread, none.
        fun dots() = rows(binding.rvVelvoRioClassSelector).map { it.findViewById<View>(R.id.tv_rooms_menu_class_notifications_badge).isShown }
        idleUntil { dots() == listOf(true, false) }
        // Wes picked, with nothing unread, then Sam again: the title's dot counts, and the requests name, the ward shown.
        fun names() = rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item).map { it.text.toString() }
        // Wes picked while his classes are on their way, and Sam again before they land: the menu, the shown classes and the requests stay on Sam.
        val lists = stub.areas.filterIsInstance<ClassesRoutes>().single()
        lists.classesReadDelay = 1_500
        binding.rvVelvoRioWardsSelector.getChildAt(1).performClick()
        idleUntil { (binding.rvVelvoRioWardsSelector.adapter as WardListAdapter).selectedPosition == 1 }
        binding.rvVelvoRioWardsSelector.getChildAt(0).performClick()
        pause(2_500)
        assertEquals(listOf(listOf("Biology 7A", "Maths 7A"), listOf("100", "101"), "11"), listOf(names(),
            activity.mainViewModel.classesRepository.classes.value.map { it.id }, activity.mainViewModel.organizationRepository.lmsInterceptor.wardId))
        lists.classesReadDelay = 0
        binding.rvVelvoRioWardsSelector.getChildAt(1).performClick()
        idleUntil { names() == listOf("Art 5B") && !binding.vVelvoRioSelectClassDropdownBadge.isShown }
        binding.rvVelvoRioWardsSelector.getChildAt(0).performClick()
        idleUntil { names() == listOf("Biology 7A", "Maths 7A") && dots() == listOf(true, false) && binding.vVelvoRioSelectClassDropdownBadge.isShown }
        assertEquals("11", activity.mainViewModel.organizationRepository.lmsInterceptor.wardId)

        (rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item)[1].parent as View).performClick()
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data?.id == "101" }
        // The drop-down's title and the selected-class label name the picked class.
        idleUntil { listOf(binding.tvVelvoRioSelectClassDropdownTitle, binding.tvVelvoRioSelectedClass).all { it.text.toString() == "Maths 7A" } }
        fun messages() = rows(binding.rvVelvoRioClassFeatureSelector, R.id.tv_rooms_menu_feature_item_name).firstOrNull { it.text == "Classwork" }
        idleUntil { messages() != null }
        (messages()!!.parent as View).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.classworkListFragment }
    }

    @Test
    fun anotherWardPickedInTheRoomsMenuShowsItsClassesTheFeatureHintItsCountsItsPlainRowsAndItsBehavior() {
        stub.areas.filterIsInstance<RoomsRoutes>().single().badges["102"] = mapOf("stream" to 3, "classwork" to 2)
        val activity = signedIn(stub)
        val binding = roomsMenu(activity).binding
        fun features() = rows(binding.rvVelvoRioClassFeatureSelector, R.id.tv_rooms_menu_feature_item_name)
        fun TextView.bold() = typeface.style == Typeface.BOLD
        // The stream is open: its row is drawn bold.
        idleUntil { rows(binding.rvVelvoRioWardsSelector, R.id.tv_velvo_rio_ward_name_item).size == 2 && features().any { it.bold() } }
        // Wes, Sam and Wes again while his class lists come late: the menu lists his class once the last list shows his classes (touched, it opens below).
        val lists = stub.areas.filterIsInstance<ClassesRoutes>().single().apply { classesReadDelay = 1_500 }
        binding.rvVelvoRioWardsSelector.getChildAt(1).performClick()
        pause(150)
        binding.rvVelvoRioWardsSelector.getChildAt(0).performClick()
        pause(700)
        binding.rvVelvoRioWardsSelector.getChildAt(1).performClick()
        fun classes() = rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item)
        idleUntil { classes().map { it.text.toString() } == listOf("Art 5B") && !binding.tvVelvoRioEmptyClasses.isShown }
        assertEquals(listOf("102"), activity.mainViewModel.classesRepository.classes.value.map { it.id })
        lists.classesReadDelay = 0
        // Its class's unread dot and the drop-down title's show before a class is picked.
        fun dots(list: RecyclerView) = rows(list).map { it.findViewById<View>(R.id.tv_rooms_menu_class_notifications_badge).visibility == View.VISIBLE }
        idleUntil { dots(binding.rvVelvoRioClassSelector) == listOf(true) && binding.vVelvoRioSelectClassDropdownBadge.isShown }
        // No class of the ward picked yet: the menu asks for one and lists no class's features, until one is.
        val hint = binding.tvVelvoRioFeaturesState
        idleUntil { hint.isShown && hint.text == activity.getString(R.string.text_select_a_class_to_view_features) && features().isEmpty() }
        (classes()[0].parent as View).performClick()
        fun behavior() = features().firstOrNull { it.text == "Behavior" }
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data.id == "102" && behavior() != null && !hint.isShown }
        // The picked class's unread counts: on its feature rows, and the dot of its drop-down row.
        fun count(feature: String) = rows(binding.rvVelvoRioClassFeatureSelector).first { it.findViewById<TextView>(R.id.tv_rooms_menu_feature_item_name).text == feature }
            .findViewById<TextView>(R.id.badge_rooms_menu_feature_item_notifications).takeIf { it.isShown }?.text.toString()
        idleUntil { count("Stream") == "3" && count("Classwork") == "2" && binding.vVelvoRioSelectClassDropdownBadge.isShown }
        // A row reused from the open one, drawn for a feature that isn't open, is plain.
        val open = features().filter { (it.parent as View).findViewById<CheckBox>(R.id.iv_rooms_menu_feature_item_icon).isChecked }
        assertEquals(open.map { it.text }, features().filter { it.bold() }.map { it.text })
        (behavior()!!.parent as View).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.behaviorFragment && "Wes Ward" in visibleText(activity) }
        // Back on Sam, Biology 7A's dot and the class button's count (Sam's 3 and Wes's 5) show what is still unread.
        val back = roomsMenu(activity).binding
        idleUntil { rows(back.rvVelvoRioWardsSelector, R.id.tv_velvo_rio_ward_name_item).size == 2 }
        back.rvVelvoRioWardsSelector.getChildAt(0).performClick()
        idleUntil { dots(back.rvVelvoRioClassSelector) == listOf(true, false) && activity.binding.fabMain.badgeCount == 8 }
    }

    @Test
    fun aGuardiansWardNameInTheDrawerPicksAWardThenItsClass() {
        val activity = signedIn(stub)
        activity.binding.menuRooms.titleView.performClick()
        idleUntil { on<SelectWardBottomSheet>(activity)?.view != null }
        val wards = on<SelectWardBottomSheet>(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { rows(wards, R.id.tvStudentName).map { it.text.toString() } == listOf("Sam Student", "Wes Ward") }
        wards.getChildAt(1).performClick()
        idleUntil { on<SelectClassBottomSheet>(activity)?.view != null }
        val classes = on<SelectClassBottomSheet>(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classes)
        idleUntil { rows(classes, R.id.itemTitle).map { it.text.toString() } == listOf("Art 5B") }
        classes.getChildAt(0).performClick()
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data.id == "102" && on<SelectWardClassFragment>(activity) == null }
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment && on<SelectClassBottomSheet>(activity) == null }
    }

    @Test
    fun theRoomsMenusDropDownIconOpensTheClassesAndItsCloseButtonAndOpenFeatureCloseIt() {
        val activity = signedIn(stub)
        val binding = roomsMenu(activity).binding
        binding.cbVelvoRioSelectClassDropdownIcon.performClick()
        assertEquals(View.VISIBLE, binding.rvVelvoRioClassSelector.visibility)
        idleUntil { rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item).size == 2 }
        (rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item)[0].parent as View).performClick()
        fun stream() = rows(binding.rvVelvoRioClassFeatureSelector, R.id.tv_rooms_menu_feature_item_name).firstOrNull { it.text == "Stream" }
        idleUntil { stream() != null }
        (stream()!!.parent as View).performClick()
        idleUntil { on<VelvoRioFragment>(activity) == null && activity.navController.currentDestination?.id == R.id.streams_fragment }

        val menu = roomsMenu(activity)
        tap(menu.binding.fabCloseVelvoRio)
        idleUntil { on<VelvoRioFragment>(activity) == null && activity.navController.currentDestination?.id == R.id.streams_fragment }
        // Closing (and the badge refresh it sends) leaves the class badges, so the badge button opens the menu again.
        idleUntil { !menu.viewModel.viewModelScope.isActive }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        roomsMenu(activity)
    }

    @Test
    fun aStudentsClassPickedInTheRoomsMenuOpensWithItsFeaturesAndTheCloseButtonClosesIt() {
        val activity = StartApp.launch(stub)
        StartApp.signIn(activity, "student@demo.school", "demo1234")
        idleUntil { on<TermsOfUseFragment>(activity)?.view != null }
        on<TermsOfUseFragment>(activity)!!.binding.acceptButton.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        val binding = roomsMenu(activity).binding
        binding.tvVelvoRioSelectClassDropdownTitle.performClick()
        fun classes() = rows(binding.rvVelvoRioClassSelector, R.id.tv_rooms_menu_class_name_item)
        idleUntil { classes().map { it.text.toString() } == listOf("Biology 7A", "Maths 7A") }
        (classes()[1].parent as View).performClick()
        // The student's own classes stay listed, and the picked one opens with its features.
        fun stream() = rows(binding.rvVelvoRioClassFeatureSelector, R.id.tv_rooms_menu_feature_item_name).firstOrNull { it.text == "Stream" }
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data?.id == "101" && stream() != null }
        assertEquals("Maths 7A", binding.tvVelvoRioSelectedClass.text.toString())
        assertFalse(binding.tvVelvoRioEmptyClasses.isShown)
        tap(binding.fabCloseVelvoRio)
        idleUntil { on<VelvoRioFragment>(activity) == null }
    }

    @Test
    fun settingsFromTheRoomsMenuKeepAChosenLanguageAndAPickedTimeZone() {
        val routes = stub.areas.filterIsInstance<SettingsRoutes>().single()
        routes.subscriptions["10"] = mutableSetOf(2L)
        val activity = signedIn(stub)
        roomsMenu(activity).binding.btnClassSettings.performClick()
        idleUntil { on<SettingsFragment>(activity) != null }
        var settings = on<SettingsFragment>(activity)!!
        idleUntil { settings.settingsViewModel.uiState().value.languages != null }
        settings.binding.selectSchool.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = settings.parentFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().last()
        sheet.viewModel.toggleItem(true, true, sheet.list.first { it.name == "Español" })
        idleUntil { settings.binding.languageValue.text.toString() == "Español" }
        assertEquals("es", activity.mainViewModel.organizationRepository.tokenInterceptor.locale)

        settings.binding.notificationsSettings.performClick()
        idleUntil { on<NotificationsSettingsFragment>(activity) != null }
        val notifications = on<NotificationsSettingsFragment>(activity)!!
        notifications.binding.selectTimezone.performClick()
        idleUntil { on<TimezoneListFragment>(activity) != null }
        val zones = on<TimezoneListFragment>(activity)!!.binding.timezoneList
        idleUntil { rows(zones, R.id.timezone_name).size == 4 }
        zones.getChildAt(3).performClick()
        idleUntil { "New Delhi" in routes.userTimeZones.values }
        // Back leaves the zone list and the notification settings now that the rooms menu has closed.
        activity.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.notificationsSettingsFragment }
        // A second zone re-sends the subscribed group's course setting with its offset.
        notifications.binding.selectTimezone.performClick()
        idleUntil { on<TimezoneListFragment>(activity) != null }
        val again = on<TimezoneListFragment>(activity)!!.binding.timezoneList
        idleUntil { rows(again, R.id.timezone_name).size == 4 }
        again.getChildAt(2).performClick()
        idleUntil { routes.courseSettings["10"]?.values?.map { it.course_id to it.utc_offset } == listOf(2L to "GMT+00:00") }
        activity.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.notificationsSettingsFragment }
        activity.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }

        roomsMenu(activity).binding.btnClassSettings.performClick()
        idleUntil { on<SettingsFragment>(activity).let { it != null && it !== settings } }
        settings = on<SettingsFragment>(activity)!!
        idleUntil { settings.binding.languageValue.text.toString() == "Español" }
    }

    @Test
    fun theTimeZoneRowShowsTheUsersZoneTheListOpensWithItAndAZonePickedThenBackIsSent() {
        val routes = stub.areas.filterIsInstance<SettingsRoutes>().single()
        routes.subscriptions["10"] = mutableSetOf(2L)
        // The user's document answered 1.5 s late: the app reads the zone with the signed-in user, not as the settings open.
        routes.userReadDelay = 1_500
        val activity = signedIn(stub)
        idleUntil { activity.mainViewModel.authRepository.selectedTimeZone.value.isNotEmpty() }
        // The row shows the zone the server holds for the user (not one picked in this process) at once, so a tap at once opens the list with it.
        val notifications = notificationSettings(activity)
        assertEquals("Eastern Time (US & Canada)", notifications.binding.timezoneText.text.toString())
        notifications.binding.selectTimezone.performClick()
        idleUntil { on<TimezoneListFragment>(activity)?.view != null }
        val list = on<TimezoneListFragment>(activity)!!
        idleUntil { rows(list.binding.timezoneList, R.id.timezone_name).size == 4 }
        assertEquals(listOf("Eastern Time (US & Canada)"), list.viewModel.timeZoneItems.value!!.map { (it as TimeZoneUiModel).name })
        // Back at once: the pick still reaches the row and re-sends the subscribed group's course setting.
        list.binding.timezoneList.getChildAt(2).performClick()
        activity.onBackPressed()
        idleUntil { notifications.binding.timezoneText.text.toString() == "London" }
        idleUntil { routes.courseSettings["10"]?.values?.map { it.utc_offset } == listOf("GMT+00:00") }
    }

    @Test
    fun notificationsAllowedFromTheirSettingsShowTheGroupCountAndTheGroupsSheetSubscribesForTheSchool() {
        val routes = stub.areas.filterIsInstance<SettingsRoutes>().single()
        routes.subscriptions["10"] = mutableSetOf(2L)
        // A later start with the stored session, where no new push token comes: the start's own school-app record names the app's schools.
        signedIn(stub)
        val activity = StartApp.restarted(stub)
        val device = shadowOf(activity.getSystemService(NotificationManager::class.java)).apply { setNotificationsEnabled(false) }
        val screen = notificationSettings(activity)
        idleUntil { screen.binding.groupsCountText.text.toString() == "Not enabled" }

        screen.binding.selectGroups.performClick()
        fun <T : Fragment> shown(type: Class<T>) = screen.parentFragmentManager.fragments.filterIsInstance(type).lastOrNull()
        idleUntil { shown(PermissionDialog::class.java)?.dialog != null }
        (shown(PermissionDialog::class.java)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        device.setNotificationsEnabled(true)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idleUntil { screen.binding.groupsCountText.text.toString() == "1 group" && shown(SelectionBottomSheetDialog::class.java) != null }

        val sheet = shown(SelectionBottomSheetDialog::class.java)!!
        idleUntil { sheet.list.any { it.name == "School announcements" } }
        sheet.viewModel.toggleItem(false, true, sheet.list.first { it.name == "School announcements" })
        sheet.binding.saveButton.performClick()
        idleUntil { routes.subscriptions["10"] == setOf(1L, 2L) }
    }

    @Test
    fun theSchoolsMenusSubscribeDialogChangesMySchools() {
        val activity = signedIn(stub)
        activity.binding.organizationSwitcher.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment") != null }
        val menu = activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment") as SchoolsMenuFragment
        fun schools() = rows(menu.binding.schoolSelectionRv).takeIf { !menu.binding.o() }.orEmpty().map { (it as TextView).text.toString() }
        idleUntil { schools().size == 3 }

        menu.binding.schoolsMenuInfoSubscribeButton.performClick()
        idleUntil { menu.childFragmentManager.fragments.any { it is SelectSchoolsDialogFragment } }
        val dialog = menu.childFragmentManager.fragments.filterIsInstance<SelectSchoolsDialogFragment>().single().requireView()
        fun boxes() = rows(dialog.findViewById(R.id.school_selection_rv)).map { it as CheckBox }
        idleUntil { boxes().size == 3 && boxes().all { it.isChecked } }
        boxes().filter { it.text != "Demo Middle School" }.forEach { it.performClick() }
        dialog.findViewById<View>(R.id.accept_button).performClick()
        idleUntil { schools() == listOf("Demo Middle School") }
        assertEquals("See all Schools", menu.binding.selectButton.text.toString())
    }

    @Test
    fun aSchoolTappedInTheSchoolsMenuReloadsTheShellForIt() {
        val activity = signedIn(stub)
        activity.binding.organizationSwitcher.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment") != null }
        val menu = activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment") as SchoolsMenuFragment
        fun high() = rows(menu.binding.schoolSelectionRv).firstOrNull { (it as TextView).text == "Demo High School" }
        idleUntil { high() != null }
        high()!!.performClick()
        idleUntil { activity.binding.organizationSwitcher.text.toString() == "High" }
        idleUntil { activity.mainViewModel.organizationRepository.semesters.value?.map { it.title } == listOf("News", "Events") }
    }

    @Test
    fun theSectionsMenuClosesOnBackAndOnItsBackButtonAndASectionPickedThereOpens() {
        val activity = signedIn(stub)
        openSectionsMenu(activity)
        activity.onBackPressed()
        idleUntil { sectionsMenu(activity) == null }
        assertFalse(activity.isFinishing)

        openSectionsMenu(activity).binding.backButton.performClick()
        idleUntil { sectionsMenu(activity) == null }
        assertEquals(R.id.streams_fragment, activity.navController.currentDestination?.id)

        sectionRow(openSectionsMenu(activity), "News").performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.newsFragment }
    }

    @Test
    fun theSectionLastOpenOpensFromTheSectionsMenuOfANewActivity() {
        fun news(activity: MainActivity) = activity.apply {
            sectionRow(openSectionsMenu(this), "News").performClick()
            idleUntil { navController.currentDestination?.id == R.id.newsFragment }
        }
        news(signedIn(stub)).finish()
        news(StartApp.restarted(stub))
    }

    @Test
    fun aFormShortcutInTheSectionsMenuOpensTheFormFromTheClassSide() {
        val activity = signedIn(stub)
        sectionRow(openSectionsMenu(activity), "Lunch survey").performClick()
        // The menu closes as a section picked there does, so back leaves the form.
        idleUntil { activity.navController.currentDestination?.id == R.id.formV2DetailsFragment && sectionsMenu(activity) == null }
        activity.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
    }

    @Test
    fun backFromTheAnnouncementsOrMessagesSettingsStaysOnTheNotificationSettings() {
        val activity = signedIn(stub)
        notificationSettings(activity)
        for ((row, opened) in listOf(R.id.notification_announcement_settings_item to R.id.announcementNotificationsFragment,
                R.id.notification_message_settings_item to R.id.messageNotificationsFragment)) {
            tap(on<NotificationsSettingsFragment>(activity)!!.requireView().findViewById(row))
            idleUntil { activity.navController.currentDestination?.id == opened }
            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(R.id.notificationsSettingsFragment, activity.navController.currentDestination?.id)
        }
    }

    @Test
    fun myProfileInTheSettingsRemovesTheDeviceThenSignsOutAndAnotherUsersSignInOpensTheFirstClassAndTheRoomsMenuWithNothingUnread() {
        val activity = signedIn(stub)
        val auth = activity.mainViewModel.authRepository
        // The device's token, as at the start, puts this device on record for the guardian; signing out removes it while still signed in.
        val devices = stub.areas.filterIsInstance<AuthRoutes>().single().devices
        PushDevice(stub).register()
        idleUntil { devices[10L].orEmpty().isNotEmpty() }
        /** Signs out of [app] by "My profile" and signs [user] in (a first sign-in: the terms show), who lands on [firstClass]. */
        fun signOutThenIn(app: MainActivity, user: String, firstClass: String) {
            roomsMenu(app).binding.btnClassSettings.performClick()
            idleUntil { on<SettingsFragment>(app) != null }
            on<SettingsFragment>(app)!!.binding.myProfile.performClick()
            idleUntil { auth.userId.value.isEmpty() && devices[10L]!!.isEmpty() }
            idleUntil { on<LoginFragment>(app)?.view != null }
            LoginFragment.bindingOf(on<LoginFragment>(app)!!).apply { usernameField.setText(user); passwordField.setText("demo1234"); loginButton.performClick() }
            idleUntil { on<TermsOfUseFragment>(app)?.view != null }
            on<TermsOfUseFragment>(app)!!.binding.acceptButton.performClick()
            idleUntil { app.mainViewModel.classesRepository.selectedClass.value.data.id == firstClass && app.navController.currentDestination?.id == R.id.streams_fragment }
        }
        // The next sign-in, as another user, lands on that user's first class as the first one did.
        signOutThenIn(activity, "student@demo.school", "100")
        idleUntil { "Bring goggles on Monday." in visibleText(activity) }
        // So does a sign-in in an app that a push for Maths 7A started (the launcher's activity gone), once the push opened that class.
        (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
        val pushed = StartApp.launch(stub, Intent(activity, MainActivity::class.java).putExtra("content_type", "post").putExtra("content", """{"class_id":"101"}"""))
        idleUntil { pushed.mainViewModel.classesRepository.selectedClass.value.data.id == "101" }
        signOutThenIn(pushed, "wes@demo.school", "102")
        // Wes's class has nothing unread: once its counts are read, the class button opens the rooms menu all the same.
        val menu = roomsMenu(pushed).binding
        idleUntil { menu.tvVelvoRioSelectedClass.text.toString() == "Art 5B" }
    }
}
