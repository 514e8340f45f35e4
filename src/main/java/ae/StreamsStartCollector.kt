/*
 * Runs two collections in one coroutine scope, one in a launched child and one inline, so both run
 * at the same time and the call returns only after both end. Both write to the same fragment: the
 * event collection changes the navigation, progress bar, snackbar and adapter rows, and the app
 * collection changes only the permission banner. Events are matched by type, so one emission can
 * be a StreamUI, a ChatResultState, or neither, and neither is ignored.
 */
package ae

import util.MathUtil
import android.view.View
import androidx.core.app.NotificationManagerCompat.from as NotificationManagerWrapper
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import com.branelor.arviola.R
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.classwork.ui.ClassworkListFragmentDirections
import androidx.navigation.fragment.findNavController
import de.StreamUI
import app.common.base.DocumentUtils as ViewUtils
import flows.FlowHelper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Collects two flows: the stream's events (a tapped post opens the classwork it announced; translation
 * events drive the progress bar, the snackbar and the row redraw), and the app flow drives the
 * notification-permission banner.
 */
suspend fun streamsStartCollector(fragment: StreamsFragment): Unit = coroutineScope {
    // Launching this collection lets the appFlow collection below start at once instead of waiting
    // for this flow.
    launch { FlowHelper.collectFlow(fragment.streamsViewModel.eventFlow) { state ->
        // A tapped post (selectStream) that announced classwork opens that item, as the classwork list does.
        (state as? StreamUI)?.takeIf { it.classworkId.isNotEmpty() }?.let { post ->
            val type = if (post.type == "assessment") 1 else 0
            // Reads the class id from the repository flow's current value at tap time, not from
            // the post.
            val classId = fragment.streamsViewModel.classesRepository.flow.value.data.id
            // The destination follows the type: 1 goes to the graded assessment screen, 0 to the
            // assignment screen.
            fragment.findNavController().navigate(if (type == 1) R.id.gradedAssessmentFragment else R.id.viewAssignmentFragment,
                ClassworkListFragmentDirections.toViewAssignmentFragment(post.classworkId, type, classId, post.subject).arguments)
        }
        (state as? ChatResultState<*>)?.apply {
            // A loaded result hides the progress bar, shows the snackbar and redraws that post's
            // row.
            val loaded = this is ChatLoaded<*>
            if (loaded) {
                val stream = data as StreamUI
                fragment.binding.translationProgress.visibility = View.GONE
                // The snackbar text is the success string formatted with the display name that
                // MathUtil gives for the post's language.
                ViewUtils.showSnackbar(
                    fragment.binding.root,
                    String.format(
                        fragment.resources.getString(R.string.success_translating_post),
                        MathUtil.displayName(stream.language)
                    ),
                    false,
                    14
                )
                fragment.adapter.apply {
                    // The index is -1 when the adapter has no current list or no item has this id;
                    // every item is cast to StreamUI while searching.
                    val index = currentItems()?.indexOfFirst { f ->
                        stream.id == (f as StreamUI).id
                    } ?: -1

                    if (index >= 0) {
                        val removal = itemAt(index)
                        // Redraws the row only when the item at that index still has the same id,
                        // so a list that changed after the search is not touched.
                        if (removal != null && removal.id == stream.id) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
            val error = this is ChatError<*>
            // A state that is neither loaded nor an error counts as in progress and shows the
            // progress bar.
            if (!error && !loaded) {
                val stream = data as StreamUI
                fragment.binding.translationProgress.visibility = View.VISIBLE
            }
            if (error) {
                val stream = data as StreamUI
                fragment.binding.translationProgress.visibility = View.GONE
            }
        }
    } }
    // This collection runs in the calling coroutine itself, next to the launched one.
    FlowHelper.collectFlow(fragment.streamsViewModel.appFlow) { state ->
        fragment.binding.notificationPermissionView.apply {
            // The banner stays hidden when notifications are enabled or roomsOnly is false.
            // Otherwise the flow's value decides: true hides it and false shows it.
            visibility = if (ViewUtils.areNotificationsEnabled(NotificationManagerWrapper(fragment.requireActivity())) || fragment.streamsViewModel.roomsOnly.not()) {
                View.GONE
            } else {
                if (state) View.GONE else View.VISIBLE
            }
        }
    }
}
