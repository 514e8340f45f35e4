/*
 * Drives the VelvoRio screen's ward, class and feature selectors under Robolectric against the
 * rooms stub, and checks that each pick reaches the view model or the shared classes holder. The
 * test loads the selected ward's classes first, builds the view model over the stub's rooms info
 * and that same classes object, shows the fragment, and then clicks through the three lists in
 * order. Each step waits with idleUntil for the state the previous click produced, because the
 * lists fill asynchronously and a row that is not laid out yet has no child to click.
 */
package com.branelor.classsectionmenu

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mappers.DtoMapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import badges.BadgesNotifier
import com.branelor.arviola.R
import kotlinx.coroutines.runBlocking
import models.FeatureType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: a ward picked in the rooms menu lists its classes the server holds; a class, then a feature, picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class VelvoRioFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own stub, and tearDown shuts
     * it down afterwards.
     */
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun pickingAWardAClassAndAFeature() {
        val classes = stub.classes
        val ward = stub.roomsInfo.selectedRoom.value
        // As the app's start does: each ward's classes are loaded under the ward's name.
        runBlocking { classes.loadClasses(ward.id, ward.name) }
        // The view model and the badges notifier get the same classes object the test loaded and
        // later reads, so selections made on screen show up in classes.selectedClass and
        // classes.sharedTabs.
        val viewModel = VelvoRioViewModel(stub.roomsInfo, classes, DtoMapper(), BadgesNotifier(stub.api(), classes))
        val view = show(VelvoRioFragment(), viewModel).requireView()
        // Lets the looper's clock run a frame, so shown lists are laid out.
        fun texts(list: Int, text: Int) = view.findViewById<RecyclerView>(list).let { rv ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(text) }
        }
        // The user name is read at once with no waiting, so it must already be set when show
        // returns the view.
        assertEquals("Grace Guardian", view.findViewById<TextView>(R.id.tv_velvo_rio_user_name).text.toString())
        val wards = view.findViewById<RecyclerView>(R.id.rv_velvo_rio_wards_selector)
        // The list must show exactly one row, the selected ward's name, before row 0 is clicked.
        idleUntil { texts(R.id.rv_velvo_rio_wards_selector, R.id.tv_velvo_rio_ward_name_item).map { it.text.toString() } == listOf(ward.name) }
        wards.getChildAt(0).performClick()
        idleUntil { viewModel.selectedWardId == ward.id }
        view.findViewById<View>(R.id.tv_velvo_rio_select_class_dropdown_title).performClick()
        // Opening the dropdown fills the class list, and the two rows must come in this order
        // because the next click picks index 1.
        idleUntil { texts(R.id.rv_velvo_rio_class_selector, R.id.tv_rooms_menu_class_name_item).map { it.text.toString() } == listOf("Biology 7A", "Maths 7A") }
        (texts(R.id.rv_velvo_rio_class_selector, R.id.tv_rooms_menu_class_name_item)[1].parent as View).performClick()
        // Index 1 is the second class, so the selected class id must become 101.
        idleUntil { classes.selectedClass.value.data.id == "101" }
        // Only the presence of a Messages row is checked; the feature list's other rows and their
        // order are not.
        idleUntil { texts(R.id.rv_velvo_rio_class_feature_selector, R.id.tv_rooms_menu_feature_item_name).any { it.text == "Messages" } }
        (texts(R.id.rv_velvo_rio_class_feature_selector, R.id.tv_rooms_menu_feature_item_name).first { it.text == "Messages" }.parent as View).performClick()
        // Picking Messages must switch the shared tab type to MESSAGING.
        idleUntil { classes.sharedTabs.value.type == FeatureType.MESSAGING }
    }
}
