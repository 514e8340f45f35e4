package app.di.modules

import android.content.Context
import resources.ResourceProvider

/** Provides what the schools menu needs beside its repository: the app's texts. */
class SchoolsModule {
    fun provideResourceProvider(context: Context): ResourceProvider = ResourceProvider(context)
}
