/*
 * Runs LifecycleUtils.repeatOnLifecycle on the fragment's view lifecycle at STARTED, passing an
 * ActivityResultParcel built from the fragment.
 */
package ae

import androidx.lifecycle.Lifecycle
import com.branelor.rooms.streams.ui.StreamsFragment
import dp.LifecycleUtils

suspend fun lifecycleStartCollector(fragment: StreamsFragment) {
    LifecycleUtils.repeatOnLifecycle(
        fragment.viewLifecycleOwner,
        Lifecycle.State.STARTED,
        ActivityResultParcel(fragment, null)
    )
}
