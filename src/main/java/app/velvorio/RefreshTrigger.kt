package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

class RefreshTrigger(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run() {
        val channel = viewModel.badgeChannel
        // Suspends until badgeChannel accepts the Unit refresh signal.
        channel.emit(Unit)
    }
}
