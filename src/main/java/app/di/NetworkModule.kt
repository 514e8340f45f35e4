package app.di

import app.auth.AuthApi
import app.auth.AuthInterceptor
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import classes.ClassesApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import rooms.RoomsApi
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's HTTP clients and Retrofit instances, as the container provides them: one client
 * carrying the token, URL and rooms interceptors, and a Retrofit per server. The base URLs are the
 * app's settings (in [NotificationPrefs]): [KEY_AUTH_URL] for the identity server (login, terms,
 * subscriptions), [KEY_ROOMS_URL] for the rooms (classes) server, and [KEY_SCHOOL_APP_URL] for the
 * school-app server; each falls back to its default.
 */
object NetworkModule {
    const val KEY_AUTH_URL = "auth_url"
    const val KEY_ROOMS_URL = "rooms_url"
    const val KEY_SCHOOL_APP_URL = "school_app_url"
    const val DEFAULT_AUTH_URL = "https://id.portal.example/"
    const val DEFAULT_ROOMS_URL = "https://rooms-api.portal.example/"
    const val DEFAULT_SCHOOL_APP_URL = "https://school-app.portal.example/"

    fun authUrl(prefs: NotificationPrefs): String = prefs.getString(KEY_AUTH_URL, DEFAULT_AUTH_URL)

    fun roomsUrl(prefs: NotificationPrefs): String = prefs.getString(KEY_ROOMS_URL, DEFAULT_ROOMS_URL)

    fun schoolAppUrl(prefs: NotificationPrefs): String = prefs.getString(KEY_SCHOOL_APP_URL, DEFAULT_SCHOOL_APP_URL)

    /**
     * The rooms host's token interceptor ([AuthInterceptor] only adds the token on that host), holding
     * the stored session's access token, so a later start of a signed-in user's app sends it too.
     */
    fun authInterceptor(prefs: NotificationPrefs): AuthInterceptor = AuthInterceptor(roomsUrl(prefs))
        .apply { token = prefs.getString(app.auth.AuthRepository.KEY_ACCESS_TOKEN, null) }

    fun okHttpClient(
        authInterceptor: AuthInterceptor,
        tokenUrlInterceptor: TokenUrlInterceptor,
        lmsRequestInterceptor: LmsRequestInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(tokenUrlInterceptor)
        .addInterceptor(lmsRequestInterceptor)
        .build()

    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

    /** The identity server's Retrofit, which [AuthApi] runs on. */
    fun authRetrofit(prefs: NotificationPrefs, client: OkHttpClient): Retrofit = retrofit(authUrl(prefs), client)

    /** The school-app server's Retrofit (the container's `retrofitProvider`). */
    fun retrofit(prefs: NotificationPrefs, client: OkHttpClient): Retrofit = retrofit(schoolAppUrl(prefs), client)

    /** The rooms server's Retrofit (the container's `roomsRetrofitProvider`), which [ClassesApi] runs on. */
    fun roomsRetrofit(prefs: NotificationPrefs, client: OkHttpClient): Retrofit = retrofit(roomsUrl(prefs), client)

    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    fun classesApi(retrofit: Retrofit): ClassesApi = retrofit.create(ClassesApi::class.java)

    fun roomsApi(retrofit: Retrofit): RoomsApi = retrofit.create(RoomsApi::class.java)
}
