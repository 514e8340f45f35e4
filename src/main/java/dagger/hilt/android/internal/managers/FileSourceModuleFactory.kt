package dagger.hilt.android.internal.managers

import app.files.FileSourceApi
import app.di.modules.FileSourceApiModule
import retrofit2.Retrofit

/**
 * The file-source module's factory under the shrunk name: the [FileSourceApi] on [retrofit]. Beside
 * [h_2]'s other factories, as an extension so that it stays in a file of its own.
 */
fun h_2.c(module: FileSourceApiModule, retrofit: Retrofit): FileSourceApi = module.provideFileSourceApi(retrofit)
