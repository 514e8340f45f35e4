package app.di.modules

import app.home.HomeApi
import app.livefeed.data.LiveFeedApi
import app.news.data.NewsApi
import app.notifications.remote.NotificationsApi
import app.pages.data.PagesApi
import app.staff.data.StaffApi
import com.branelor.media.forms_v2.provider.repository.models.ElementChoiceDTO
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.branelor.media.forms_v2.provider.repository.models.IconDTO
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import forms.FormsApi
import retrofit2.Retrofit

/*
 * The modules the view-model component holds for the school-app sections' APIs: each builds its API
 * from the app's shared Retrofit instance.
 */

class HomeApiModule {
    fun provideHomeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)
}

class LiveFeedApiModule {
    fun provideLiveFeedApi(retrofit: Retrofit): LiveFeedApi = retrofit.create(LiveFeedApi::class.java)
}

class NewsApiModule {
    fun provideNewsApi(retrofit: Retrofit): NewsApi = retrofit.create(NewsApi::class.java)
}

class NotificationsApiModule {
    fun provideNotificationsApi(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)
}

class PagesApiModule {
    fun providePagesApi(retrofit: Retrofit): PagesApi = retrofit.create(PagesApi::class.java)
}

class StaffApiModule {
    fun provideStaffApi(retrofit: Retrofit): StaffApi = retrofit.create(StaffApi::class.java)
}

/**
 * The forms API reads JSON:API documents: its Retrofit is the shared one with a JSON:API converter
 * in front, for the forms, their elements, choices and icons; other bodies go on to the shared
 * converters.
 */
class FormsApiModule {
    fun provideFormsApi(retrofit: Retrofit): FormsApi {
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        val converter = ResourceConverter(
            mapper, FormsResponseDTO::class.java, FormElementDTO::class.java, ElementChoiceDTO::class.java, IconDTO::class.java,
        )
        return retrofit.newBuilder()
            .apply { converterFactories().add(0, JSONAPIConverterFactory(converter)) }
            .build()
            .create(FormsApi::class.java)
    }
}
