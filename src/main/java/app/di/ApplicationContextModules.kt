package app.di

import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/** The application context of Hilt's module, under the shrunk name the container reads. */
val ApplicationContextModule.a: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
