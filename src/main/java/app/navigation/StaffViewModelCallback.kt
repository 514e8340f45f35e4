/*
 * Runs a refresh, a retry or an invalidate on a StaffViewModel's dataSourceFactory through a
 * no-argument function, picked by kind each time the function is invoked.
 */
package app.navigation

import com.branelor.media.staff.ui.StaffViewModel

class StaffViewModelCallback(model: StaffViewModel, kind: Int) : Function0<Unit> {
    val model: StaffViewModel
    val kind: Int
    fun dispatch() {
        // kind 0 refreshes and 1 retries; any other value falls through to invalidate.
        when (kind) {
            0 -> {
                model.dataSourceFactory.refresh()
                return
            }
            1 -> {
                model.dataSourceFactory.retry()
                return
            }
        }
        model.dataSourceFactory.invalidate()
    }

    override operator fun invoke() {
        dispatch()
    }

    init {
        this.model = model
        this.kind = kind
    }
}
