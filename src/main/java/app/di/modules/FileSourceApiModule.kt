package app.di.modules

import app.files.FileSourceApi
import retrofit2.Retrofit

/** The module the view-model component holds for the file source: builds [FileSourceApi] on the rooms Retrofit. */
class FileSourceApiModule {
    fun provideFileSourceApi(retrofit: Retrofit): FileSourceApi = retrofit.create(FileSourceApi::class.java)
}
