/*
 * Drives SelectionViewModel directly under Robolectric. After each requestSave, the test idles the
 * main looper before checking whether the save callback ran and what saveWarning holds. With
 * nothing chosen, the warning carries the pair of string resources; after a choice it holds 0 to
 * 0.
 */
package app.selection.dialog

import android.os.Looper
import com.branelor.arviola.R
import model.SelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The selection sheet: saving with nothing chosen warns and saves nothing; a choice saves. */
@RunWith(RobolectricTestRunner::class)
class SelectionViewModelTest {
    @Test
    fun savingWithNothingChosenWarnsAndSavesNothing() {
        val viewModel = SelectionViewModel()
        var saved = false
        viewModel.requestSave { saved = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(saved)
        // getContentIfNotHandled consumes the event, whereas peekContent in the next test reads it
        // without consuming.
        assertEquals(R.string.save_with_nothing to R.string.you_wont_receive_notifications, viewModel.saveWarning.value.getContentIfNotHandled())
    }

    @Test
    fun savingAChoiceSavesWithoutWarning() {
        val viewModel = SelectionViewModel()
        val athletics = SelectionItem(2, "Athletics")
        // A false first argument is the multi-select case; true, at the single-select step below,
        // replaces the choice.
        viewModel.toggleItem(false, false, athletics)
        // A multi-select keeps both rows, a chosen row toggled again comes off, a single-select replaces the choice.
        viewModel.toggleItem(false, false, SelectionItem(3, "Grade 7 families"))
        assertEquals(listOf(2L, 3L), viewModel.items.value!!.map { it.id })
        // Trace: [2] became [2, 3]; toggling athletics again removes id 2, leaving [3].
        viewModel.toggleItem(false, false, athletics)
        assertEquals(listOf(3L), viewModel.items.value!!.map { it.id })
        // Single-select with athletics replaces [3] by [2], which is what requestSave then saves.
        viewModel.toggleItem(true, false, athletics)
        assertEquals(listOf(2L), viewModel.items.value!!.map { it.id })
        var saved = false
        viewModel.requestSave { saved = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(saved)
        assertEquals(0 to 0, viewModel.saveWarning.value.peekContent())
    }
}
