package dagger.hilt.android.internal.managers

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory

/** Module factory methods under the shrunk name: [a] is Hilt's provideApplication. */
object h_2 {
    fun a(module: ApplicationContextModule): Application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)
}
