package forms

import ai.b
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.di.NetworkModule
import app.formslist.FormsListRepository
import app.json.ColorParser
import com.branelor.media.forms.ui.FormsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.RequestFlow
import organization.OrganizationApi
import organization.OrganizationRepository
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import ai.c_2
import app.context.ContextKey
import app.data.FormsV2Repository
import app.di.modules.FormsApiModule
import app.result.ChatResultState
import app.wrappers.ChatWrapper
import com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel
import dagger.hilt.android.internal.managers.h_2
import formitems.QuestionType
import kotlinx.coroutines.runBlocking
import mapping.map
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubServer

/** A form of the list sent; forms v2 list and search, a form's questions by type, the e-mail code check and the submit rules. */
@RunWith(RobolectricTestRunner::class)
class FormsV2DataTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()

    /** The forms service's Retrofit (the school-app one; its paths start at the host) and the e-mail check's, as the app builds them. */
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.url)
        putString(NotificationPrefs.KEY_ENV, stub.url)
    }
    private val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
    private val formsApi = h_2.d(FormsApiModule(), NetworkModule.retrofit(prefs, client))
    private val forms = FormsV2Repository(formsApi)
    private val emailRetrofit = c_2(2).b(prefs.env()).a(GsonConverterFactory.create()).apply { c = client }.c()

    @After
    fun tearDown() = stub.shutdown()

    /** Runs the main thread's work until [done], as the screen's thread would. */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun listPagesToTheEndAndSearchNarrowsIt() = runBlocking {
        val (first, pages) = forms.getForms(1, null)
        assertEquals(30 to 2, first.size to pages)
        assertEquals(5, forms.getForms(2, null).first.size)
        assertEquals(listOf("Lunch survey"), forms.getForms(1, "lunch").first.map { it.name })
    }

    @Test
    fun aFormOfTheListIsSentToItsAddressAndNothingAnsweredIsRefused() {
        val retrofit = NetworkModule.retrofit(prefs, client)
        val organizations = OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
            CoroutineScope(Dispatchers.Unconfined))
        val list = FormsViewModel(FormsListRepository(ColorParser(3), formsApi), organizations)
        // As the form's submit button does: the answers by field, sent to the form's address.
        fun send(properties: Map<String, String>) = runBlocking {
            RequestFlow(list.formsRepository, stub.url + "api/v1/forms/2/submissions", mapOf("section" to mapOf("properties" to properties)), 1)
                .flow.collect { list.onFormSubmitted(it) }
        }
        send(mapOf("Favourite meal" to "Soup"))
        assertTrue(list.submitted.value!!.peekContent())
        send(mapOf("Favourite meal" to " "))
        assertFalse(list.submitted.value!!.peekContent())
        assertEquals(true, list.error.value)
    }

    @Test
    fun questionsMapToTheirInputs() = runBlocking {
        val questions = ContextKey().map(forms.getFormQuestions("1")).associateBy { it.title }
        assertEquals(QuestionType.SHORT_ANSWER to 100, questions.getValue("Student name").let { it.type to it.characterLimit })
        // Up to four options stay inline; more make a dropdown; a multiple choice is one when the form says so.
        assertEquals(QuestionType.SINGLE_CHOICE, questions.getValue("Lunch").type)
        assertEquals(listOf("Packed", "School", "None"), questions.getValue("Lunch").options.map { it.title })
        assertEquals(QuestionType.DROPDOWN_SINGLE_CHOICE, questions.getValue("Bus stop").type)
        assertEquals(QuestionType.DROPDOWN_MULTIPLE_CHOICE, questions.getValue("Allergies").type)
        assertEquals("date_time", questions.getValue("Pick-up time").dateTimeFormat)
        assertEquals(QuestionType.E_SIGNATURE, questions.getValue("Signature").type)
        // An unknown kind is a short answer with the form's own limit.
        assertEquals(QuestionType.SHORT_ANSWER to 500, questions.getValue("Notes").let { it.type to it.characterLimit })
    }

    @Test
    fun submitNeedsTheRequiredAnswersAndAnEmailCheckedWithItsCode() = runBlocking {
        val answers = mapOf("11" to "Sam", "13" to listOf("Packed"), "20" to "2026-12-16T10:00")
        val missing = forms.submit("1", "", answers - "13") as ChatResultState.ChatError
        assertEquals(422, missing.code)
        assertTrue(missing.message!!.contains("Lunch"))

        // The e-signature's e-mail step, through its view model: a wrong code is refused, the sent one validates.
        val emailStep = ESignatureEmailValidationViewModel(ChatWrapper(emailRetrofit.b(EmailVerificationApi::class.java)))
        emailStep.verifyEmail("grace@demo.school", "1")
        awaitMain { stub.school.outbox.isNotEmpty() }
        val code = stub.school.outbox.last().text.takeLast(6)
        emailStep.verifyOtp("grace@demo.school", if (code == "000000") "111111" else "000000")
        awaitMain { emailStep.emailVerificationResult.value != null }
        assertFalse(emailStep.emailVerificationResult.value!!.peekContent())
        assertEquals(403, forms.submit("1", "grace@demo.school", answers).code)

        emailStep.verifyOtp("grace@demo.school", code)
        awaitMain { emailStep.emailVerificationResult.value?.peekContent() == true }
        val sent = forms.submit("1", "grace@demo.school", answers) as ChatResultState.ChatLoaded
        // The stored response shows on the form in the next read of the list.
        assertEquals(sent.data!!.id, forms.getForms(1, "field").first.single().formResponseFirstId)
    }
}
