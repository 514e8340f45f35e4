/*
 * Runs one of three actions on the view model's streamsDataSourceFactory, chosen by kind: 0
 * refreshes, 1 retries, and any other value invalidates. Only 0 and 1 call observeBadges
 * afterwards.
 */
package ae

import com.branelor.rooms.streams.ui.StreamsViewModel

class ViewModelActionLambda(private val model: StreamsViewModel, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                with(model.streamsDataSourceFactory) { refresh() }
                model.observeBadges()
            }
            1 -> {
                with(model.streamsDataSourceFactory) { retry() }
                model.observeBadges()
            }
            else -> {
                with(model.streamsDataSourceFactory) { invalidate() }
            }
        }
    }
}
