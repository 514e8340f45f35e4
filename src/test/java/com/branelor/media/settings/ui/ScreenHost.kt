/*
 * Puts fragments on screen for Robolectric tests. show builds an AppCompatActivity with the app's
 * theme and registers an attach callback that puts the test's view model into that one fragment's
 * store. It then adds the fragment synchronously and drains the main looper. The callback is
 * registered before the add so that it sees the attach. navigation needs a shown fragment's view,
 * so it is called after show.
 */
package com.branelor.media.settings.ui

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.branelor.arviola.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows [fragment] in a test activity with the app's theme; its view model is [make]'s, put in its store on attach. */
inline fun <reified T : ViewModel> show(fragment: Fragment, crossinline make: () -> T): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    // The theme is set on the activity before setup runs onCreate, so everything inflated
    // afterwards uses it.
    controller.get().setTheme(R.style.Theme_Arviola)
    val activity = controller.setup().get()
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // The factory's instance is stored under T's default key, so a later default-key
            // request for T from this store returns it instead of building one.
            if (f === fragment) ViewModelProvider(f.viewModelStore, viewModelFactory { initializer { make() } })[T::class.java]
        }
    }, false)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The app's graph on plain navigators, opened at [start] and set as [fragment]'s NavController. */
fun navigation(fragment: Fragment, start: Int) = androidx.navigation.NavHostController(fragment.requireContext()).apply {
    setViewModelStore(androidx.lifecycle.ViewModelStore())
    // The graph's destinations name these navigators, and setGraph fails on a name that has no
    // navigator. The base Navigator only records destinations, so navigating shows nothing by
    // itself.
    listOf("fragment", "dialog").forEach { name ->
        navigatorProvider.addNavigator(name, object : androidx.navigation.Navigator<androidx.navigation.NavDestination>() {
            override fun createDestination() = androidx.navigation.NavDestination(name)
        })
    }
    setGraph(R.navigation.media_navigation_graph)
    navigate(start)
    // Navigation.findNavController on the fragment's view now finds this controller.
    androidx.navigation.Navigation.setViewNavController(fragment.requireView(), this)
}
