/*
 * Collects subscription refresh events only while at least STARTED, restarting collection on every
 * return.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.app.main.activity.MainActivity

internal suspend fun MainActivity.launchWhenStartedCoroutine() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFlowCoroutine()
    }
}
