/*
 * Lets fragments that expect Hilt injection be shown under Robolectric without a generated Hilt
 * graph. ScreenApp and ScreenHost answer Hilt's generatedComponent with dynamic proxies from
 * component, which answer hashCode, equals and toString themselves and every other method with the
 * given lambda's value. The activity's builder hands every fragment one shared fragment component,
 * whose methods all yield a default view-model factory; the injector methods return void, so the
 * proxy's value is dropped and no field is injected. show builds the activity, registers a factory
 * that always returns the one view model given, and adds the fragment; tests must run with
 * ScreenApp as their application.
 */
package app.rooms

import android.os.Looper
import androidx.fragment.app.Fragment
import com.branelor.app.submit_assignment.SubmissionHistoryFragmentInjector
import com.branelor.classwork.ui.ClassworkListFragmentInjector
import com.branelor.rooms.class_info.ui.ClassInfoFragmentInjector
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A test activity in place of the app's Hilt activity: the fragment component it builds implements
 * whatever the screens cast it to and injects nothing; the screen's view model is put in its store
 * as it attaches (see [show]).
 */
class ScreenHost : FragmentActivity(), GeneratedComponentManager<Any> {
    /**
     * Built once per activity; a screen's Hilt code casts the component to its own injector
     * interface, so a screen whose injector is missing from this list fails that cast.
     */
    private val fragmentComponent = component(FragmentComponent::class.java, DefaultViewModelFactories.FragmentEntryPoint::class.java,
        ClassworkListFragmentInjector::class.java, SubmissionHistoryFragmentInjector::class.java,
        com.branelor.app.submit_assignment.ViewAssignmentFragmentInjector::class.java, com.branelor.app.submit_assignment.PreviewGoogleClassroomFragmentInjector::class.java,
        ClassInfoFragmentInjector::class.java, com.branelor.app.main.menu.schools.SchoolsMenuFragmentInjector::class.java,
        com.branelor.media.notifications.ui.NotificationsFragmentInjector::class.java,
        com.branelor.media.dining.ui.DiningFragmentInjector::class.java,
        com.branelor.media.athletics.ui.AthleticsFragmentInjector::class.java, com.branelor.app.live_feed.ui.LiveFeedFragmentInjector::class.java,
        com.branelor.media.events.ui.EventsFragmentInjector::class.java,
        com.branelor.media.staff.ui.StaffFragmentInjector::class.java, com.branelor.media.staff.ui.StaffDetailFragmentInjector::class.java,
        com.branelor.chat.ui.MessagesListFragmentInjector::class.java,
        com.branelor.chat.ui.ReportMessageFragmentInjector::class.java,
        com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialogInjector::class.java,
        com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragmentInjector::class.java,
        com.branelor.chat.ui.MessagesThreadDetailsFragmentInjector::class.java,
        com.branelor.materials.documents.ui.DocumentsFragmentInjector::class.java,
        com.branelor.materials.documents.ui.DocumentsBottomSheetDialogInjector::class.java,
        com.branelor.attachments.AttachmentsBottomSheetDialogInjector::class.java,
        com.branelor.materials.documents.ui.DocumentPreviewFragmentInjector::class.java,
        com.branelor.media.forms_v2.details.FormV2DetailsFragmentInjector::class.java,
        com.branelor.media.forms_v2.details.ESignatureEmailValidationFragmentInjector::class.java,
        com.branelor.pbis.behavior.StudentOverviewFragmentInjector::class.java, com.branelor.pbis.behavior.BehaviorActivityLogFragmentInjector::class.java, com.branelor.pbis.behavior.StudentNotesFragmentInjector::class.java, com.branelor.pbis.behavior.BehaviorFragmentInjector::class.java,
        com.branelor.rooms.streams.ui.StreamsFragmentInjector::class.java,
        com.branelor.classsectionmenu.VelvoRioFragmentInjector::class.java, classes.SelectClassBottomSheetInjector::class.java,
        classes.SelectWardClassFragmentInjector::class.java, wardsmenu.SelectWardBottomSheetInjector::class.java,
        com.branelor.app.main.menu.schools.SelectSchoolsDialogFragmentInjector::class.java, com.branelor.app.main.menu.sections.SectionsMenuFragmentInjector::class.java,
        com.branelor.media.news.ui.NewsFragmentInjector::class.java, com.branelor.media.news.ui.NewsDetailsFragmentInjector::class.java,
        com.branelor.app.home.ui.HomeFragmentInjector::class.java, com.branelor.app.home.combined.ui.CombinedFeedFragmentInjector::class.java,
        com.branelor.media.settings.ui.SettingsFragmentInjector::class.java,
        com.branelor.rooms.assessments.graded_view.GradedAssessmentFragmentInjector::class.java, com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragmentInjector::class.java) {
        // The answer to every method of this component, evaluated anew on each call: an internal
        // factory made from an empty map and null.
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), null)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The theme is set before super.onCreate, ahead of any view inflation, so the screens'
        // themed attributes resolve.
        setTheme(com.branelor.arviola.R.style.Theme_Arviola)
        super.onCreate(savedInstanceState)
    }

    /**
     * Each call builds a new proxy whose every method returns the same kind of builder.
     */
    override fun generatedComponent(): Any = component(FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java) {
        object : FragmentComponentBuilder {
            /**
             * The fragment is ignored and the builder itself returned, so every fragment gets the
             * one fragmentComponent from build.
             */
            override fun fragment(fragment: Fragment) = this
            override fun build() = fragmentComponent as FragmentComponent
        }
    }
}

/** A Hilt component implementing [types], each of whose members answers [answer]. */
private fun component(vararg types: Class<*>, answer: () -> Any?): Any =
    Proxy.newProxyInstance(ScreenHost::class.java.classLoader, (listOf(GeneratedComponent::class.java) + types).distinct().toTypedArray()) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "component"
            else -> answer()
        }
    }

/** The test application in place of the app's Hilt application: it answers Hilt's flags with their defaults. */
class ScreenApp : android.app.Application(), GeneratedComponentManager<Any> {
    /**
     * Every method of the entry point answers an empty set, so no flag value is supplied.
     */
    override fun generatedComponent(): Any =
        component(FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java) { emptySet<Boolean>() }
}

/** Shows [fragment] (the test runs with @Config(application = ScreenApp::class)) in a [ScreenHost] with [viewModel] as its view model, and runs the main looper. */
fun <F : Fragment> show(fragment: F, viewModel: ViewModel): F {
    // setup runs the activity through create, start and resume and makes it visible before any
    // fragment is added.
    val activity = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    // Whatever modelClass is asked for, this returns the one given instance; the cast is
    // unchecked, so a mismatch only fails where the result is used.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel as T
    }
    // Screens that share the activity's view model (activityViewModels) find it there.
    ViewModelProvider(activity.viewModelStore, factory)[viewModel.javaClass]
    // true makes the callback recursive, so fragments in child fragment managers get it too;
    // onFragmentAttached runs before the fragment's onCreate, ahead of its first view-model
    // lookup.
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        // Stored under viewModel.javaClass, a later lookup of that class by the fragment finds
        // this instance already in the store and never reaches the Hilt factory.
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
            // Not into the store of a dialog a screen opens: the dismissed dialog would clear the screen's view model.
            if (f !is androidx.fragment.app.DialogFragment || f.parentFragment == null) ViewModelProvider(f.viewModelStore, factory)[viewModel.javaClass]
        }
    }, true)
    // commitNow adds the fragment to the content view synchronously, so its view exists once this
    // returns.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    // Runs the work the fragment posted to the main looper while starting, such as its first
    // observations and Main-dispatched coroutines.
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}
