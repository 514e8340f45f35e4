/*
 * Builds the forms v2 list screen by hand against a local StubServer and checks what it shows. The
 * prefs point the school-app and environment URLs at the stub, and one OkHttp client and Retrofit
 * feed the organization and forms repositories behind FormsV2ListViewModel. The real layout is
 * inflated into a Robolectric activity, bound to the view model, and its recycler's adapter
 * receives each pagedForms emission. The test reads the names of the laid-out rows, waits for a
 * server form to appear, searches, then waits until only the match remains.
 */
package forms

import ai.b
import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.data.FormsV2Repository
import app.di.NetworkModule
import app.di.modules.FormsApiModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel
import dagger.hilt.android.internal.managers.h_2
import databinding.FormsV2ListBindingImpl
import datasource.FormsDataSourceFactory
import formslist.FormsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import organization.OrganizationApi
import organization.OrganizationRepository
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

/** The forms list screen shows the forms the server holds, and its search narrows them. */
@RunWith(RobolectricTestRunner::class)
class FormsV2ListScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A new server starts for each test instance and is shut down in tearDown.
     */
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun listShowsTheServersFormsAndSearchNarrowsThem() {
        // Both URLs are written before the client and Retrofit are built from these prefs.
        val prefs = NotificationPrefs(app).apply {
            putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.url)
            putString(NotificationPrefs.KEY_ENV, stub.url)
        }
        val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
        val retrofit = NetworkModule.retrofit(prefs, client)
        val organizations = OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
            CoroutineScope(Dispatchers.Unconfined))
        val viewModel = FormsV2ListViewModel(organizations, FormsDataSourceFactory(FormsV2Repository(h_2.d(FormsApiModule(), retrofit))), ColorParser(3))
        // The theme is applied before setup() runs the activity lifecycle, so the inflated layout
        // resolves against the app's theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Arviola) }.setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.forms_v2_list_fragment, null) as ViewGroup
        activity.setContentView(root)
        val binding = FormsV2ListBindingImpl(root)
        // LiveData-backed bindings only update while a lifecycle owner is set.
        binding.lifecycleOwner = activity
        binding.viewModel = viewModel
        val adapter = FormsAdapter(viewModel)
        binding.formsRecycler.adapter = adapter
        // Without this observer the adapter never gets a list and the recycler stays empty.
        viewModel.pagedForms.observe(activity) { adapter.submitList(it) }

        fun rows(): List<String> {
            // Robolectric does not lay views out on its own. The measure and a tall layout make
            // the recycler bind its rows, and only bound children are counted.
            binding.formsRecycler.measure(0, 0); binding.formsRecycler.layout(0, 0, 1080, 20000)
            return (0 until binding.formsRecycler.childCount).map { binding.formsRecycler.getChildAt(it).findViewById<TextView>(R.id.form_name).text.toString() }
        }
        fun await(done: () -> Boolean) {
            // Polls for up to 20 seconds. Each round idles the main looper so posted LiveData and
            // paging work runs, then sleeps 10 ms for background loading. The final assert turns a
            // timeout into a failure.
            val until = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
            assertTrue(done())
        }
        await { rows().contains("Lunch survey") }
        // The search goes through the view model's form state. The lowercase query matches the
        // capitalised name.
        viewModel.formsState.invokeSearchSingleFormAction("lunch")
        await { rows() == listOf("Lunch survey") }
        assertEquals(listOf("Lunch survey"), rows())
    }
}
