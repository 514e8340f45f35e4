package app.start

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.rooms.idleUntil
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signedIn
import com.branelor.arviola.R
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.forms_v2.details.ESignatureDisclosureAgreementFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.FormsRoutes
import stubs.StubServer
import java.time.Duration

/**
 * Forms from the app's start: the school forms section (forms v1) finds a form
 * and sends it filled in; a form of the forms section opens with its brand, a form without one
 * shows none (also after the branded form's e-signature screen), a picked choice of a branded form
 * is outlined in the brand and left clear, a form's description and a branded form's title read on
 * their fills, an approved e-signature shows its
 * status, a date-only question shows its title and the date picked (also after the e-signature
 * screen), a long answer stays whole when its row comes back, and a form left by the bottom bar leaves the next form
 * its own questions.
 */
@RunWith(RobolectricTestRunner::class)
class FormsFromStartTest {
    private val stub = StubServer().start()
    private val activity = signedIn(stub)
    private val forms = stub.areas.filterIsInstance<FormsRoutes>().single()

    @After
    fun tearDown() = stub.shutdown()

    private fun openTab(name: String) {
        StartApp.tab(activity, name).performClick()
    }

    @Test
    fun aSchoolFormIsFoundFilledInAndSent() {
        openTab("School forms")
        idleUntil { (screen(activity) as? FormsFragment)?.view != null }
        val screen = screen(activity) as FormsFragment
        val list = screen.binding.formsList
        val shown = { (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
        idleUntil { shown().size == forms.forms.size }
        screen.binding.searchField.setText("lunch")
        idleUntil { shown() == listOf("Lunch survey") }

        list.getChildAt(0).performClick()
        idleUntil { list.childCount == 2 && list.getChildAt(0) is EditText }
        (list.getChildAt(0) as EditText).setText("Soup")
        list.getChildAt(1).performClick()
        idleUntil { forms.submissions.isNotEmpty() && shown() == listOf("Lunch survey") }
        assertEquals(mapOf("Favourite meal" to listOf("Soup")), forms.submissions.single().answers)
    }

    /** Opens the Forms section's form [name] by its row; the form's screen, once its questions show. */
    private fun openForm(name: String, questions: String): FormV2DetailsFragment {
        openTab("Forms")
        val row = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown } }
        idleUntil { row() != null }
        generateSequence(row()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleUntil { (screen(activity) as? FormV2DetailsFragment)?.binding?.questionCount?.text?.toString() == questions }
        return screen(activity) as FormV2DetailsFragment
    }

    /** Taps the e-signature's Sign and cancels its disclosure; back when [form]'s view is made anew. */
    private fun signAndCancel(form: FormV2DetailsFragment) {
        val signature = StartApp.rows(form.binding.questionsList).first { it.findViewById<TextView>(R.id.question_title)?.text == "Signature" }
        StartApp.tap(signature.findViewById(R.id.sign_button))
        idleUntil { (screen(activity) as? ESignatureDisclosureAgreementFragment)?.view != null }
        StartApp.tap((screen(activity) as ESignatureDisclosureAgreementFragment).binding.cancelButton)
        idleUntil { form.view != null && form.binding.questionCount.text.toString() == "11 questions" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFormOpensWithItsBrandAndOneWithoutShowsNone() {
        val form = openForm("Field trip permission", "11 questions")
        idleUntil { form.binding.title.text.toString() == "Arviola Forms" }
        assertEquals(R.id.formV2DetailsFragment, activity.navController.currentDestination?.id)
        // Cancelled at the e-signature's disclosure, the form's view is made anew with its brand.
        signAndCancel(form)

        form.binding.backButton.performClick()
        val next = openForm("Lunch survey", "1 question").binding
        val header = StartApp.drawn(next.header)
        assertEquals(listOf("", Color.WHITE), listOf(next.title.text.toString(), header.getPixel(0, 0)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedChoiceOfABrandedFormIsOutlinedInTheBrandAndLeftClear() {
        val form = openForm("Field trip permission", "11 questions")
        idleUntil { form.binding.title.text.toString() == "Arviola Forms" }
        // Made anew back from the e-signature's disclosure, the form makes its rows after its brand.
        signAndCancel(form)
        val school = { StartApp.rows(form.binding.questionsList).firstNotNullOf { row -> ArrayList<View>().also { row.findViewsWithText(it, "School", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() } }
        StartApp.tap(school())
        idleUntil { (school() as RadioButton).isChecked }
        val drawn = StartApp.drawn(school())
        // The brand's outline at the row's top, nothing drawn at its middle.
        assertEquals(listOf("ff6a3fb5", "0"), listOf(drawn.getPixel(drawn.width / 2, 0), drawn.getPixel(drawn.width / 2, drawn.height / 2)).map(Integer::toHexString))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFormsDescriptionAndABrandedFormsTitleReadOnTheirFills() {
        forms.brands["b1"] = forms.brands.getValue("b1") + mapOf("name" to "Harbour Rowing Club", "highlight_color" to "#00695C")
        // The description on the primary blue of a form without a brand, the title on the teal brand's header.
        val plain = openForm("Lunch survey", "1 question").binding
        val fill = StartApp.drawn(plain.descriptionText).let { it.getPixel(4, it.height / 2) }
        val description = listOf(plain.descriptionText.text.toString(), StartApp.reads(plain.descriptionText, fill))
        plain.backButton.performClick()
        val branded = openForm("Field trip permission", "11 questions").binding
        idleUntil { branded.title.text.toString() == "Harbour Rowing Club" }
        assertEquals(listOf("Please fill in Lunch survey.", true, true), description + StartApp.reads(branded.title, StartApp.drawn(branded.header).getPixel(0, 0)))
    }

    @Test
    fun anApprovedESignatureShowsItsApprovedStatus() {
        val form = openForm("Field trip permission", "11 questions")
        fun signature() = StartApp.rows(form.binding.questionsList).firstOrNull { it.findViewById<TextView>(R.id.question_title)?.text == "Signature" }
        assertEquals(false, signature()!!.findViewById<View>(R.id.status_text).isShown)
        StartApp.tap(signature()!!.findViewById(R.id.sign_button))
        idleUntil { (screen(activity) as? ESignatureDisclosureAgreementFragment)?.view != null }
        val disclosure = (screen(activity) as ESignatureDisclosureAgreementFragment).binding
        disclosure.agreeCheck.performClick()
        StartApp.tap(disclosure.approveButton)
        // Back on the form, the signature's row shows the name field once signed.
        idleUntil { form.view != null && form.binding.questionCount.text.toString() == "11 questions" && signature()?.findViewById<View>(R.id.signature_layout)?.isShown == true }
        val status = signature()!!.findViewById<TextView>(R.id.status_text)
        assertEquals(listOf(true, "  E-signature approved"), listOf(status.isShown, status.text.toString()))
    }

    @Test
    fun aDateOnlyQuestionShowsItsTitleAndThePickedDateAlsoBackFromTheSignature() {
        val form = openForm("Field trip permission", "11 questions")
        // The date-only row: a date field and no time field.
        fun row() = StartApp.rows(form.binding.questionsList).first { it.findViewById<View>(R.id.date_input) != null && it.findViewById<View>(R.id.time_input) == null }
        fun shown() = row().let { row ->
            // The frames after the row is bound write its bindings.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            listOf(row.findViewById<TextView>(R.id.question_title).text.toString(), row.findViewById<TextView>(R.id.date_input).text.toString())
        }
        StartApp.tap(row().findViewById(R.id.date_input))
        idleUntil { activity.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> && it.dialog?.isShowing == true } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireDialog()
        StartApp.tap(picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle))
        idleUntil { picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date)?.isShown == true }
        picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!.setText("12/16/2026")
        StartApp.tap(picker.findViewById(com.google.android.material.R.id.confirm_button))
        idleUntil { !picker.isShowing }
        assertEquals(listOf("Date of birth", "2026-12-16"), shown())

        // Cancelled at the e-signature's disclosure, the form's view is made anew and the row shows the same.
        signAndCancel(form)
        assertEquals(listOf("Date of birth", "2026-12-16"), shown())
    }

    @Test
    fun aLongNoteKeepsItsWholeAnswerWhenItsRowComesBackInAnotherTextRow() {
        val form = openForm("Field trip permission", "11 questions")
        val list = form.binding.questionsList
        fun notes() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.question_title)?.text == "Notes" }
        val note = "a".repeat(300)
        StartApp.rows(list)
        val position = list.getChildAdapterPosition(notes()!!)
        notes()!!.findViewById<EditText>(R.id.et_answer_response).setText(note)
        // A short screen scrolled to the top, past the middle and back: rows that go are used again at once, so Notes
        // comes back in the row that showed Student name.
        list.setItemViewCacheSize(0)
        for (shown in listOf(0, position / 2, position)) {
            list.scrollToPosition(shown)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 200)
        }
        assertEquals(note, notes()!!.findViewById<EditText>(R.id.et_answer_response).text.toString())
    }

    @Test
    fun aFormLeftByTheBottomBarLeavesTheNextItsOwnQuestions() {
        openForm("Lunch survey", "1 question")
        openTab("Events")
        openForm("Field trip permission", "11 questions")
    }
}
