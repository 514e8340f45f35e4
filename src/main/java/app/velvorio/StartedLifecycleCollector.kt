/*
 * While the fragment's view lifecycle is at least STARTED, runs a fresh StartedCollectCoroutine,
 * which is cancelled on stop and started again on the next start.
 */
package app.velvorio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.classsectionmenu.VelvoRioFragment

class StartedLifecycleCollector(
    private val fragment: VelvoRioFragment,
) {
    suspend fun run() {
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector = StartedCollectCoroutine(fragment)
            collector.run()
        }
    }
}
