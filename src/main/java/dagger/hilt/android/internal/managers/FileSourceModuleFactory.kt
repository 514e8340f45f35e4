package dagger.hilt.android.internal.managers

import app.files.FileSourceApi
import app.files.FileSourceApiModule
import retrofit2.Retrofit

/** The file-source module's factory under the shrunk name: the [FileSourceApi] on [retrofit]. */
fun h_2.c(module: FileSourceApiModule, retrofit: Retrofit): FileSourceApi = module.provideFileSourceApi(retrofit)
