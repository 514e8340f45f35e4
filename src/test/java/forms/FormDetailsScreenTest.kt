/*
 * Runs the forms screens against a StubServer whose forms area records the stored responses. Each
 * test builds FormV2DetailsFragment and its view model through details, waits for the rows with
 * await, and then types, clicks or feeds fragment results as the sub-screens would. Where a test
 * needs to move between screens, navigation gives the fragment a controller whose back stack is
 * the list then the details, and whose actions from the details lead to fixed ids. The signing
 * flow uses both the disclosure result and an e-mail check whose code the stub server sends to its
 * outbox.
 */
package forms

import ai.b
import ai.c_2
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.data.BrandRepository
import app.data.FormsV2Repository
import app.di.NetworkModule
import app.di.modules.FormsApiModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.rooms.ScreenApp
import app.rooms.show
import app.wrappers.ChatWrapper
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.ESignatureDisclosureAgreementFragment
import com.branelor.media.forms_v2.details.ESignatureEmailValidationFragment
import com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.details.models.QuestionUI
import app.forms.details.BrandsResult
import app.forms.details.DateSelectionCallback
import app.forms.details.loadFormDetails
import kotlinx.coroutines.runBlocking
import app.forms.details.DateTimeQuestionViewHolder
import app.forms.details.FormBundle
import app.forms.details.NumberAnswerViewHolder
import app.forms.details.QuestionViewHolder
import com.google.android.material.timepicker.MaterialTimePicker
import java.time.LocalDate
import java.time.ZoneOffset
import org.robolectric.shadows.ShadowDialog
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.core_ui.customviews.OtpView
import app.context.ContextKey
import dagger.hilt.android.internal.managers.h_2
import forms.BrandApi
import forms.EmailVerificationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import organization.OrganizationApi
import organization.OrganizationRepository
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import com.branelor.core_ui.webview.WebViewActivity
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubServer

/** On screen (and a form's brand through the details' loader): a form opens with its questions and brand, is answered and checked, signed with a checked e-mail, and sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class FormDetailsScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The stub server starts when the instance is built, so prefs below can read its URL.
     */
    private val stub = StubServer().start()
    /**
     * Pointing both the school app URL and the environment at the stub makes every client built
     * from prefs talk to it.
     */
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.url)
        putString(NotificationPrefs.KEY_ENV, stub.url)
    }
    /**
     * This one client carries the auth, token URL and request interceptors. It is shared by the
     * Retrofit instance and by the e-mail API.
     */
    private val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
    private val retrofit = NetworkModule.retrofit(prefs, client)
    /**
     * single() fails unless the server exposes exactly one forms area. Tests read its responses to
     * see what was stored and edit its forms to seed data.
     */
    private val served = stub.areas.filterIsInstance<stubs.FormsRoutes>().single()
    /**
     * Built lazily, on first use, from the environment URL in prefs and the shared client.
     */
    private val emailApi by lazy {
        c_2(2).b(prefs.env()).a(GsonConverterFactory.create()).apply { c = client }.c().b(EmailVerificationApi::class.java)
    }

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Polls for up to 20 seconds. Each round idles the main looper, so posted callbacks from
     * network replies run, and then sleeps 10 ms. The final assertTrue checks once more and fails
     * the test if the time ran out.
     */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(done())
    }

    /**
     * A navigation stack of two plain entries (the list, then this screen), so the screen can go
     * back and hand results over; the details' actions lead to 3 (the disclosure) and 4 (the e-mail check) and 5 (the web page).
     */
    private fun navigation(fragment: Fragment): NavHostController = NavHostController(app).apply {
        // A navigator that only creates destinations lets the controller move between ids without
        // showing anything.
        val navigator = object : Navigator<NavDestination>() { override fun createDestination() = NavDestination("screen") }
        setViewModelStore(androidx.lifecycle.ViewModelStore())
        navigatorProvider.addNavigator("screen", navigator)
        graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            // Five destinations with ids 1 to 5, matching the numbers in the comment above.
            listOf(1, 2, 3, 4, 5).forEach { addDestination(NavDestination("screen").apply { id = it }) }
            // The actions are put on destination 2 only, so the screen's navigate calls resolve
            // while it is the current destination.
            findNode(2)!!.putAction(R.id.action_formV2DetailsFragment_to_ESignatureDisclosureAgreementFragment, NavAction(3))
            findNode(2)!!.putAction(R.id.action_formV2DetailsFragment_to_ESignatureEmailValidationFragment, NavAction(4))
            findNode(2)!!.putAction(R.id.action_formsV2DetailsFragment_to_webViewActivity, NavAction(5))
            // Starting at 1 and then navigating to 2 leaves the back stack as list then details,
            // so going back lands on 1.
            setStartDestination(1)
        }
        navigate(2)
        // Fragment navigation lookups walk up to the view, so setting the controller on the
        // fragment's view is what lets the screen find it.
        Navigation.setViewNavController(fragment.requireView(), this)
    }

    /**
     * Builds a fresh view model and a details fragment showing a form with the given id and name,
     * and returns both.
     */
    private fun details(formId: String, name: String): Pair<FormV2DetailsFragment, FormV2DetailsViewModel> {
        val organizations = OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
            CoroutineScope(Dispatchers.Unconfined))
        val viewModel = FormV2DetailsViewModel(organizations, FormsV2Repository(h_2.d(FormsApiModule(), retrofit)), ContextKey(),
            BrandRepository(retrofit.b(BrandApi::class.java), ColorParser(3)))
        // Only form 1 gets a brand id. That is why the tests wait for the brand title Arviola
        // Forms only on form 1. The unique id is u plus the form id, for example u1.
        val form = FormV2(formId, uniqueId = "u$formId", name = name, brandId = if (formId == "1") "b1" else null, closeDate = "2027-01-31",
            description = "Please fill in $name.")
        val fragment = FormV2DetailsFragment().apply { arguments = bundleOf("form" to form) }
        // show returns the fragment once it is on screen.
        return show(fragment, viewModel) to viewModel
    }

    /**
     * Idles the main looper, then measures and lays the list out 40000 pixels tall, so every row
     * becomes a child rather than only the first screenful.
     */
    private fun rows(list: RecyclerView): List<View> {
        ShadowLooper.idleMainLooper()
        list.measure(0, 0); list.layout(0, 0, 1080, 40000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly.
     */
    private fun shows(view: View, text: String): Boolean = (view as? TextView)?.text?.toString() == text ||
        view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    /**
     * Returns the first laid-out row whose question title matches. first() throws if no row has
     * that title.
     */
    private fun row(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(R.id.question_title)?.text == title }

    @Test
    fun aFormOpensWithItsQuestionsAndBrandAndMarksWhatARequiredOrWrongAnswerLeaves() {
        val (fragment, viewModel) = details("1", "Field trip permission")
        val list = fragment.binding.questionsList
        // The questions and the brand come from separate requests, so the test waits for both: 12
        // rows against the 11 questions counted on the next line, and the brand title.
        await { rows(list).size == 12 && fragment.binding.title.text == "Arviola Forms" }
        assertEquals("11 questions", fragment.binding.questionCount.text.toString())

        // Answers of each kind typed or picked in their rows land on the questions.
        row(list, "Student name").findViewById<TextView>(R.id.et_answer_response).text = "Ada"
        // Text that is not an e-mail address, so the check on send rejects it.
        row(list, "Parent e-mail").findViewById<TextView>(R.id.et_answer_response).text = "not an address"
        (row(list, "Lunch").findViewById<android.widget.RadioGroup>(R.id.radio_group).getChildAt(1) as RadioButton).performClick()
        // Typed and picked answers are written into the QuestionUI objects held by the view
        // model's list.
        val questions = viewModel.questionList.value!!.associateBy { it.title }
        assertEquals("Ada", questions["Student name"]!!.answerValue())
        // A single-choice answer is a one-element list holding the picked option's id as a string.
        assertEquals(listOf((questions["Lunch"] as QuestionUI.SingleSelectionQuestion).options[1].id.toString()), questions["Lunch"]!!.answerValue())

        // Sending now marks the wrong e-mail and the unsigned signature, and nothing is stored.
        fragment.binding.submitButton.performClick()
        // The submit click runs the checks and rebinds the rows, so the test waits before reading
        // them.
        await { rows(list).isNotEmpty() }
        // Student name is filled and Lunch is picked, so only the bad e-mail and the unsigned
        // signature are reported as required.
        assertEquals(setOf("Parent e-mail", "Signature"), viewModel.requiredQuestions.value!!.map { it.questionUI.title }.toSet())
        assertEquals(View.VISIBLE, row(list, "Parent e-mail").findViewById<View>(R.id.error_message).visibility)
        assertEquals(View.GONE, row(list, "Student name").findViewById<View>(R.id.error_message).visibility)
        assertTrue(served.responses.isEmpty())
    }

    @Test
    fun theDetailsLoaderReadsAFormsQuestionsBrandAndEarlierAnswers() {
        // Seeds an earlier response, r9, answering question 11 with Ada, and points form 1's
        // firstResponseId at it, so the loader has earlier answers to fetch.
        served.responses += stubs.FormsRoutes.StoredResponse("r9", "1", "", mapOf("11" to listOf("Ada")))
        served.forms.first { it.id == "1" }.firstResponseId = "r9"
        val (_, viewModel) = details("1", "Field trip permission")
        // getForms returns a pair whose first element is the form list. single() requires exactly
        // one form to match the search text.
        val form = runBlocking { viewModel.formRepository.getForms(1, "Field trip").first.single() }
        // The form is set on the view model before its details are loaded.
        viewModel.setFormData(form)
        runBlocking { viewModel.loadFormDetails(form) }
        assertEquals("Student name", viewModel._formWithQuestions.value!!.getOrThrow().first().title)
        // The brand result carries the name, a logo URL under the stub's address, and a colour.
        assertEquals(BrandsResult("Arviola Forms", "${stub.url}images/E91E63.png", "#6A3FB5"), viewModel._formBrand.value)
        // Earlier answers arrive after the questions and the brand, so the test waits for them.
        await { viewModel.pendingAnswers["11"] == listOf("Ada") }
    }

    @Test
    fun eachKindOfQuestionTakesItsAnswerInItsRow() {
        val (fragment, viewModel) = details("1", "Field trip permission")
        val list = fragment.binding.questionsList
        await { rows(list).size == 12 && fragment.binding.title.text == "Arviola Forms" }
        fun holder(title: String) = list.getChildViewHolder(row(list, title))
        row(list, "Phone").findViewById<TextView>(R.id.et_answer_response).text = "+1 555 0100"
        // The drop-downs open under their field; a one-pick takes an option, a several-picks ticks one.
        row(list, "Bus stop").findViewById<View>(R.id.selected_text).performClick()
        ShadowLooper.idleMainLooper()
        (row(list, "Bus stop").findViewById<android.widget.RadioGroup>(R.id.radio_group).getChildAt(5) as RadioButton).performClick()
        row(list, "Allergies").findViewById<View>(R.id.selected_text).performClick()
        // The several-picks options are a nested list, laid out with the same rows helper before
        // the second option is clicked.
        val allergies = rows(row(list, "Allergies").findViewById(R.id.options_list))
        allergies[1].performClick()
        // The date as its picker hands it over; the time picked in the picker its field opens.
        val pickUp = holder("Pick-up time") as DateTimeQuestionViewHolder
        // Calls the date picker's callback directly with the UTC midnight of a fixed day in epoch
        // milliseconds, instead of opening the picker.
        DateSelectionCallback(0, pickUp).invoke(LocalDate.of(2026, 12, 16).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        pickUp.binding.timeInput.performClick()
        ShadowLooper.idleMainLooper()
        // The time picker is shown in the activity's fragment manager. Pressing OK without
        // changing it gives the default time, which is why the answer reads 12:00 AM.
        val timePicker = fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().single()
        timePicker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        // The slider let go at 4.
        val scale = holder("Excitement") as QuestionViewHolder
        scale.binding.slider.value = 4f
        // The scale answer is committed when the touch is released, so the test sets the slider
        // value and then calls onStopTrackingTouch.
        FormBundle(fragment.individualFormAdapter, scale, scale.binding.question as QuestionUI.ScaleQuestion).onStopTrackingTouch(scale.binding.slider)

        val answers = viewModel.questionList.value!!.associate { it.title to it.answerValue() }
        val options = viewModel.questionList.value!!.associate { it.title to ((it as? QuestionUI.ChoiceBase)?.options ?: emptyList()) }
        assertEquals("+1 555 0100", answers["Phone"])
        assertEquals(listOf(options["Bus stop"]!![5].id.toString()), answers["Bus stop"])
        assertEquals(listOf(options["Allergies"]!![1].id.toString()), answers["Allergies"])
        // The closed several-picks field sums up the ticked options as a count.
        assertEquals("1 selected", row(list, "Allergies").findViewById<TextView>(R.id.selected_text).text.toString())
        assertEquals(listOf("Nuts", "Milk", "Eggs"), allergies.map { (it as TextView).text.toString() })
        assertEquals("2026-12-16 12:00 AM", answers["Pick-up time"])
        assertEquals("4", answers["Excitement"])

        // Back on the form (as from the signature's disclosure), its rows are made anew and keep the answers.
        row(list, "Parent e-mail").findViewById<TextView>(R.id.et_answer_response).text = "grace@demo.school"
        // Detaching and attaching rebuilds the fragment's view and rows, as returning from the
        // disclosure would. The answers must come back from the view model, not from the old
        // views.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        await { rows(fragment.binding.questionsList).size == 12 }
        val kept = viewModel.questionList.value!!.associate { it.title to it.answerValue() }
        assertEquals("grace@demo.school" to "+1 555 0100", kept["Parent e-mail"] to kept["Phone"])
    }

    /** A phone row reused for a question without a limit takes the whole answer, not the earlier question's limit. */
    @Test
    fun aRowReusedForAQuestionWithoutALimitTakesTheWholeAnswer() {
        val (fragment, _) = details("1", "Field trip permission")
        val list = fragment.binding.questionsList
        await { rows(list).size == 12 }
        val phone = list.getChildViewHolder(row(list, "Phone")) as NumberAnswerViewHolder
        // The first bind sets a length limit of 4. The second binds a question whose limit is 0,
        // and the test treats 0 as no limit.
        phone.bindQuestion(QuestionUI.PhoneNumberQuestion(30, "Extension", "", false, 4))
        phone.bindQuestion(QuestionUI.PhoneNumberQuestion(31, "Home phone", "", false, 0))
        // "+1 555 0100" is 11 characters, so a limit of 4 left over from the first bind would cut
        // it short.
        phone.binding.etAnswerResponse.setText("+1 555 0100")
        assertEquals("+1 555 0100", phone.binding.etAnswerResponse.text.toString())
    }

    /** A date-and-time row reused for a question without a date shows no date, not the one picked for the earlier question. */
    @Test
    fun aRowReusedForAQuestionWithoutADateShowsNone() {
        val (fragment, _) = details("1", "Field trip permission")
        val list = fragment.binding.questionsList
        await { rows(list).size == 12 }
        val pickUp = list.getChildViewHolder(row(list, "Pick-up time")) as DateTimeQuestionViewHolder
        DateSelectionCallback(0, pickUp).invoke(LocalDate.of(2026, 12, 16).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        // Rebinding the row to a question without a date must clear the date picked for the
        // question bound before.
        pickUp.bind(QuestionUI.DateTimeQuestion(32, "Drop-off time", "", false, "datetime"))
        assertEquals("", pickUp.binding.dateInput.text.toString())
    }

    @Test
    fun leavingAFilledFormAsksFirst() {
        // Form 2 shows a single question and needs no brand, so two rows mean it has loaded.
        val (fragment, viewModel) = details("2", "Lunch survey")
        val nav = navigation(fragment)
        val list = fragment.binding.questionsList
        await { rows(list).size == 2 }
        row(list, "Favourite meal").findViewById<TextView>(R.id.et_answer_response).text = "Pasta"
        fragment.binding.backButton.performClick()
        ShadowLooper.idleMainLooper()
        // Going back from a filled form first asks in a dialog and stays on destination 2.
        assertEquals(2, nav.currentDestination?.id)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the dialog pops back to the list and leaves the view model no longer
        // initialized.
        assertEquals(1, nav.currentDestination?.id)
        assertFalse(viewModel.isInitialized)
    }

    @Test
    fun thePrivacyPolicyOpensInTheWebPage() {
        val (fragment, _) = details("2", "Lunch survey")
        val nav = navigation(fragment)
        await { rows(fragment.binding.questionsList).size == 2 }
        fragment.binding.privacyPolicyLink.performClick()
        // The link follows the action to destination 5. Its arguments then start the web page
        // activity, whose title and loaded URL are checked.
        assertEquals(5, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtras(args)).setup().get()
        assertEquals("Privacy policy", page.title)
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun aFilledFormIsStoredByTheServerAndTheScreenGoesBackWithItsName() {
        val (fragment, _) = details("2", "Lunch survey")
        val nav = navigation(fragment)
        val list = fragment.binding.questionsList
        await { rows(list).size == 2 }
        row(list, "Favourite meal").findViewById<TextView>(R.id.et_answer_response).text = "Pasta"
        fragment.binding.submitButton.performClick()
        // The send is asynchronous, so the test waits until the server has stored the response and
        // the screen is back on the list.
        await { served.responses.isNotEmpty() && nav.currentDestination?.id == 1 }
        assertEquals(listOf("Pasta"), served.responses.single().answers["21"])
        // The form's name is left under formResult on the list entry's saved state.
        assertEquals("Lunch survey", nav.currentBackStackEntry!!.savedStateHandle.get<String>("formResult"))
    }

    @Test
    fun aSignedFormGoesOutOnlyWithTheDisclosureApprovedAndTheEmailChecked() {
        val (fragment, _) = details("1", "Field trip permission")
        val nav = navigation(fragment)
        val list = fragment.binding.questionsList
        await { rows(list).size == 12 && fragment.binding.title.text == "Arviola Forms" }
        row(list, "Student name").findViewById<TextView>(R.id.et_answer_response).text = "Ada"
        (row(list, "Lunch").findViewById<android.widget.RadioGroup>(R.id.radio_group).getChildAt(0) as RadioButton).performClick()

        // Signing opens the disclosure for this question; its approval shows the signature field.
        row(list, "Signature").findViewById<View>(R.id.sign_button).performClick()
        ShadowLooper.idleMainLooper()
        // The sign button opens the disclosure, destination 3, with the signature question's id
        // 20.
        assertEquals("20", nav.currentBackStackEntry!!.arguments!!.getString("questionId"))
        nav.popBackStack()
        // Pops back and then posts the result the disclosure gives on approval. Its arrival shows
        // the signature field for question 20.
        fragment.parentFragmentManager.setFragmentResult("Approved", bundleOf("approvedAt" to "2026-12-16T10:00:00", "questionId" to "20"))
        await { row(list, "Signature").findViewById<View>(R.id.signature_layout).visibility == View.VISIBLE }
        row(list, "Signature").findViewById<TextView>(R.id.et_answer_response).text = "Ada Lovelace"

        // Sending a signed form first asks for the e-mail check; once the code is checked, it goes out.
        fragment.binding.submitButton.performClick()
        ShadowLooper.idleMainLooper()
        // A signed form first goes to the e-mail check, destination 4, with the form's unique id
        // u1.
        assertEquals(4, nav.currentDestination?.id)
        assertEquals("u1", nav.currentBackStackEntry!!.arguments!!.getString("formUniqueId"))
        nav.popBackStack()
        // An e-mail whose code the server never sent is refused: the screen says so and stays.
        fragment.parentFragmentManager.setFragmentResult("EmailValidation", bundleOf("otp_validated" to true, "otp_email" to "grace@demo.school"))
        fragment.binding.submitButton.performClick()
        await { shows(fragment.requireActivity().window.decorView, fragment.getString(R.string.submit_form_error)) }
        assertTrue(served.responses.isEmpty())
        assertEquals(2, nav.currentDestination?.id)
        val emailStep = ESignatureEmailValidationViewModel(ChatWrapper(emailApi))
        // Asking for a code makes the stub server put a message in its outbox. The message's last
        // six characters are the code passed back to verifyOtp.
        emailStep.verifyEmail("grace@demo.school", "u1")
        await { stub.school.outbox.isNotEmpty() }
        emailStep.verifyOtp("grace@demo.school", stub.school.outbox.last().text.takeLast(6))
        await { emailStep.emailVerificationResult.value?.peekContent() == true }
        // After the server has checked the code, the same result lets the send go through with the
        // e-mail and the signature answer for question 20.
        fragment.parentFragmentManager.setFragmentResult("EmailValidation", bundleOf("otp_validated" to true, "otp_email" to "grace@demo.school"))
        fragment.binding.submitButton.performClick()
        await { served.responses.isNotEmpty() }
        assertEquals("grace@demo.school", served.responses.single().email)
        assertEquals(listOf("Ada Lovelace"), served.responses.single().answers["20"])
    }

    @Test
    fun theDisclosureIsApprovedOnlyOnceAgreedTo() {
        val (fragment, viewModel) = details("1", "Field trip permission")
        // The details load whole first: a load landing after the test would lay out its rows during the next test's set-up.
        await { rows(fragment.binding.questionsList).size == 12 && fragment.binding.title.text == "Arviola Forms" }
        val form = FormV2("1", uniqueId = "u1", name = "Field trip permission")
        // The disclosure is shown with the details' view model and given the signature question's
        // id.
        val disclosure = show(ESignatureDisclosureAgreementFragment().apply { arguments = bundleOf("form" to form, "questionId" to "20") }, viewModel)
        navigation(disclosure)
        var approved: android.os.Bundle? = null
        disclosure.parentFragmentManager.setFragmentResultListener("Approved", disclosure) { _, bundle -> approved = bundle }
        // The approve button stays disabled until the agreement box is ticked.
        assertFalse(disclosure.binding.approveButton.isEnabled)
        disclosure.binding.agreeCheck.performClick()
        disclosure.binding.approveButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("20", approved!!.getString("questionId"))
        // The approval result carries the question id and a non-empty approval time.
        assertTrue(approved!!.getString("approvedAt")!!.isNotEmpty())
    }

    @Test
    fun theEmailIsCheckedWithTheCodeTheServerSent() {
        // The e-mail check screen is driven through its own view model and the lazily built e-mail
        // API.
        val viewModel = ESignatureEmailValidationViewModel(ChatWrapper(emailApi))
        val screen = show(ESignatureEmailValidationFragment().apply { arguments = bundleOf("formUniqueId" to "u1") }, viewModel)
        navigation(screen)
        var result: android.os.Bundle? = null
        screen.parentFragmentManager.setFragmentResultListener("EmailValidation", screen) { _, bundle -> result = bundle }
        val binding = screen.binding
        binding.emailInput.setText("grace@demo.school")
        binding.actionButton.performClick()
        // Pressing the action button with an e-mail sends the code and reveals the code entry
        // section.
        await { stub.school.outbox.isNotEmpty() && binding.otpSection.visibility == View.VISIBLE }
        val code = stub.school.outbox.last().text.takeLast(6)
        fun typeCode(text: String) = ((binding.otpView as OtpView).fields.single() as TextView).setText(text)
        // Picks a code that cannot match the real one: all ones when the real code is all zeros,
        // and all zeros otherwise.
        typeCode(if (code == "000000") "111111" else "000000")
        binding.actionButton.performClick()
        // A wrong code marks the code field in error and posts no result.
        await { binding.otpView.hasError }
        assertEquals(null, result)
        typeCode(code)
        binding.actionButton.performClick()
        // The right code posts the result with otp_validated set and the checked e-mail.
        await { result != null }
        assertTrue(result!!.getBoolean("otp_validated"))
        assertEquals("grace@demo.school", result!!.getString("otp_email"))
    }
}
