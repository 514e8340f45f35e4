/*
 * Runs MessagesListStateLambda each time the fragment reaches STARTED and cancels it when the
 * fragment drops below STARTED. It then restarts on the next start, and the call itself suspends
 * until the lifecycle is destroyed.
 */
package app.chat.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.chat.ui.MessagesListFragment

suspend fun MessagesListFragment.MessagesListLaunchLambda(
    layoutManager: LinearLayoutManager
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        MessagesListStateLambda(layoutManager)
    }
}
