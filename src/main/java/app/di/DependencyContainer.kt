package app.di

import android.content.Context
import androidx.room.Room
import app.auth.AuthApi
import app.auth.AuthInterceptor
import app.auth.AuthRepository
import app.chat.data.ChatRepository
import app.chat.db.ChatDatabase
import app.data.FormsV2Repository
import app.support.core.CreateChatThreadUseCase
import app.support.core.ResendMessageUseCase
import app.support.core.SendMessageUseCase
import app.di.modules.FormsApiModule
import app.di.modules.MessagingModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.socket.WebSocketFactory
import app.streams.api.StreamsApi
import a7.AppDispatchers
import badges.BadgesApi
import badges.BadgesNotifier
import basic.BasicProvider
import c8.NotificationPrefs
import chat.remote.ChatApi
import classes.ClassesViewModel
import core.FlagManager
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import datasource.FormsDataSourceFactory
import defaults.DefaultProvider
import forms.FormsApi
import indexed.IndexedProvider
import io.GraphSource
import je.ApiService
import je.SchoolAppApi
import keyed.KeyedProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mappers.ClassesMapper
import network.NetworkMonitor
import numbered.NumberedProvider
import okhttp3.OkHttpClient
import organization.OrganizationApi
import organization.OrganizationRepository
import permissions.PermissionsManager
import plain.PlainProvider
import providers.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsInfoRepository
import s8.NotificationGroupsDatabase
import selector.SelectorProvider
import simple.SimpleProvider
import socket.SocketClient
import stream.StreamRepository
import wb.SettingsStore

/**
 * The app's singleton component: one instance per process, built by the application's graph
 * factory from its modules. Each binding that lives as long as the app is a double-checked
 * provider, built on first use; everything shorter-lived is built per activity ([ScopeHolder]) or
 * per view model ([ViewModelComponentImpl]) through [SwitchingProvider].
 *
 * The servers' base URLs are the app's settings in [NotificationPrefs] (see [NetworkModule]), read
 * when the first HTTP binding is built.
 */
class DependencyContainer(
    @JvmField val defaultModule: DefaultProvider,
    @JvmField val contextModule: GraphSource,
    @JvmField val indexedModule: IndexedProvider,
    @JvmField val simpleModule: SimpleProvider,
    @JvmField val plainModule: PlainProvider,
    @JvmField val keyedModule: KeyedProvider,
    @JvmField val numberedModule: NumberedProvider,
    @JvmField val basicModule: BasicProvider,
    @JvmField val selectorModule: SelectorProvider,
    @JvmField val simpleModule2: SimpleProvider,
    @JvmField val plainModule2: PlainProvider,
    @JvmField val defaultModule2: DefaultProvider,
    @JvmField val basicModule2: BasicProvider,
    @JvmField val plainModule3: PlainProvider,
    @JvmField val basicModule3: BasicProvider,
    @JvmField val basicModule4: BasicProvider,
    @JvmField val keyedModule2: KeyedProvider,
    @JvmField val keyedModule3: KeyedProvider,
) : jo.a_2, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** No module turns Hilt's fragment getContext() fix off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Hilt's module for the application and its context, over the same context as [contextModule]. */
    @JvmField val applicationContextModule = ApplicationContextModule(contextModule.context)

    private val context: Context get() = contextModule.context

    /** Wraps [build] so that it runs once, on first use, and its object is shared after that. */
    private fun <T> single(build: () -> T): Provider<T> = DoubleCheck.provider(Provider { build() })

    // The app's lifetime: a scope that outlives every screen (sync, tokens, socket), and the one
    // view models hand their longer work to.
    @JvmField val applicationScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    @JvmField val coroutineScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // Settings and local flags.
    @JvmField val notificationPrefsProvider: Provider<NotificationPrefs> = single { NotificationPrefs(context) }
    @JvmField val sessionPrefsProvider: Provider<FlagManager> = single { FlagManager(context) }
    /** The client id the identity server knows this app by. */
    @JvmField val intValueProvider: Provider<Int> = Provider { CLIENT_ID }
    /** The app's SKU on the school-app server: the application id. */
    @JvmField val stringValueProvider: Provider<String> = Provider { context.packageName }

    // HTTP: one client with the token, URL and rooms interceptors; a Retrofit per server.
    @JvmField val authInterceptorProvider: Provider<AuthInterceptor> =
        single { NetworkModule.authInterceptor(notificationPrefsProvider.get()) }
    @JvmField val tokenUrlInterceptorProvider: Provider<TokenUrlInterceptor> = single { TokenUrlInterceptor() }
    @JvmField val lmsRequestInterceptorProvider: Provider<LmsRequestInterceptor> = single { LmsRequestInterceptor() }
    @JvmField val okHttpClientProvider: Provider<OkHttpClient> = single {
        NetworkModule.okHttpClient(authInterceptorProvider.get(), tokenUrlInterceptorProvider.get(),
                lmsRequestInterceptorProvider.get())
    }
    @JvmField val gsonConverterFactoryProvider: Provider<GsonConverterFactory> = single { GsonConverterFactory.create() }
    @JvmField val authRetrofitProvider: Provider<Retrofit> =
        single { NetworkModule.authRetrofit(notificationPrefsProvider.get(), okHttpClientProvider.get()) }
    @JvmField val retrofitProvider: Provider<Retrofit> =
        single { NetworkModule.retrofit(notificationPrefsProvider.get(), okHttpClientProvider.get()) }
    @JvmField val roomsRetrofitProvider: Provider<Retrofit> =
        single { NetworkModule.roomsRetrofit(notificationPrefsProvider.get(), okHttpClientProvider.get()) }
    /** The rooms server's URL, which the chat socket connects to. */
    @JvmField val baseUrlProvider: Provider<String> = Provider { NetworkModule.roomsUrl(notificationPrefsProvider.get()) }
    @JvmField val authApiProvider: Provider<AuthApi> = single { NetworkModule.authApi(authRetrofitProvider.get()) }

    // Session, organization, classes.
    @JvmField val authRepositoryProvider: Provider<AuthRepository> = single {
        AuthRepository(authApiProvider.get(), notificationPrefsProvider.get(), authInterceptorProvider.get(),
                CLIENT_ID, applicationScopeProvider.get())
    }
    @JvmField val notificationSenderProvider: Provider<OrganizationRepository> = single {
        OrganizationRepository(authRetrofitProvider.get().create(OrganizationApi::class.java), authApiProvider.get(),
                notificationPrefsProvider.get(), CLIENT_ID, applicationScopeProvider.get()).also {
            it.tokenInterceptor = tokenUrlInterceptorProvider.get()
            it.lmsInterceptor = lmsRequestInterceptorProvider.get()
        }
    }
    @JvmField val classesViewModelProvider: Provider<ClassesViewModel> = single {
        ClassesViewModel(lmsRequestInterceptorProvider.get(), NetworkModule.classesApi(roomsRetrofitProvider.get()),
                ClassesMapper(), applicationScopeProvider.get(), sessionPrefsProvider.get())
    }
    @JvmField val roomsInfoRepositoryProvider: Provider<RoomsInfoRepository> =
        single { RoomsInfoRepository(NetworkModule.roomsApi(roomsRetrofitProvider.get())) }
    /**
     * The class documents' services on the rooms server (files, documents, classes), under the
     * names the second generation of the view-model component ([ServiceComponent]) reads them by.
     */
    @JvmField val syncStateStoreProvider: Provider<api.FilesApi> =
        single { roomsRetrofitProvider.get().create(api.FilesApi::class.java) }
    @JvmField val syncTaskQueueProvider: Provider<api.DocumentsApi> =
        single { roomsRetrofitProvider.get().create(api.DocumentsApi::class.java) }
    @JvmField val classesStoreProvider: Provider<classes.ClassesApi> =
        single { NetworkModule.classesApi(roomsRetrofitProvider.get()) }
    /** The badges of the class features. */
    @JvmField val flagManagerProvider: Provider<BadgesNotifier> = single {
        BadgesNotifier(roomsRetrofitProvider.get().create(BadgesApi::class.java), classesViewModelProvider.get())
    }
    /** The app's record on the school-app server (its sections and settings). */
    @JvmField val apiServiceProvider: Provider<ApiService> = single {
        ApiService(retrofitProvider.get().create(SchoolAppApi::class.java), stringValueProvider.get(),
                deviceId(), applicationScopeProvider.get()).also { it.notificationPrefs = notificationPrefsProvider.get() }
    }
    @JvmField val settingsStoreProvider: Provider<SettingsStore> = single {
        val database = Room.databaseBuilder(context, NotificationGroupsDatabase::class.java, NotificationGroupsDatabase.NAME).build()
        SettingsStore(retrofitProvider.get().create(com.branelor.media.settings.provider.api.NotificationGroupsApi::class.java), database)
    }
    /** The class streams and classwork. */
    @JvmField val titleProviderProvider: Provider<StreamRepository> =
        single { StreamRepository(roomsRetrofitProvider.get().create(StreamsApi::class.java)) }

    // Forms (the forms service is the `env` setting's server).
    @JvmField val formsRepositoryProvider: Provider<FormsApi> = single {
        val retrofit = Retrofit.Builder().baseUrl(notificationPrefsProvider.get().env())
                .addConverterFactory(gsonConverterFactoryProvider.get()).client(okHttpClientProvider.get()).build()
        FormsApiModule().provideFormsApi(retrofit)
    }
    @JvmField val formsV2ListRepositoryProvider: Provider<FormsDataSourceFactory> =
        single { FormsDataSourceFactory(FormsV2Repository(formsRepositoryProvider.get())) }

    // Chat.
    @JvmField val chatApiProvider: Provider<ChatApi> = single { roomsRetrofitProvider.get().create(ChatApi::class.java) }
    @JvmField val messagesDatabaseProvider = single { MessagingModule().provideDatabase(context) }
    @JvmField val chatDatabaseProvider: Provider<ChatDatabase> = single { messagesDatabaseProvider.get().chatDatabase() }
    @JvmField val networkMonitorProvider: Provider<NetworkMonitor> = single { NetworkMonitor(context) }
    @JvmField val socketClientProvider: Provider<SocketClient> = single { SocketClient(okHttpClientProvider.get()) }
    @JvmField val chatThreadRepositoryProvider: Provider<ChatRepository> = single {
        ChatRepository(chatApiProvider.get(), chatDatabaseProvider.get(), app.mappers.DtoMapper(),
                classesViewModelProvider.get(), roomsInfoRepositoryProvider.get(), networkMonitorProvider.get(),
                WebSocketFactory(baseUrlProvider.get(), socketClientProvider.get()), AppDispatchers(),
                sessionPrefsProvider.get())
    }

    /** The runtime-permission helper (variant 0 of [SwitchingProvider]). */
    @JvmField val permissionsManagerProvider: Provider<PermissionsManager> =
        SwitchingProvider(this, this, 0, 0)

    /** A new activity-retained component for one activity (Hilt asks this on each activity's start). */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        private var holder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            holder = savedStateHandleHolder
            return this
        }

        override fun build() = ScopeHolder(this@DependencyContainer, holder)
    }

    /** This device's id, made once and kept in the settings. */
    private fun deviceId(): String {
        val prefs = notificationPrefsProvider.get()
        return prefs.getString(KEY_DEVICE_ID, null as String?) ?: java.util.UUID.randomUUID().toString().also {
            prefs.putString(KEY_DEVICE_ID, it)
        }
    }

    companion object {
        /** The client id of this app on the identity server. */
        const val CLIENT_ID = 1
        const val KEY_DEVICE_ID = "device_id"

        /**
         * Creating a chat thread (a new one per caller). Its callers name it their forms repository;
         * what they call on it is [CreateChatThreadUseCase.execute].
         */
        @JvmStatic
        fun createFormsV2Repository(component: DependencyContainer): CreateChatThreadUseCase =
            CreateChatThreadUseCase(component.chatThreadRepositoryProvider.get(), component.roomsInfoRepositoryProvider.get())

        /** Sending a chat message (a new one per caller), under the name its callers give it. */
        @JvmStatic
        fun createAssessmentsRepository(component: DependencyContainer): SendMessageUseCase =
            SendMessageUseCase(component.chatThreadRepositoryProvider.get(), component.roomsInfoRepositoryProvider.get(), AppDispatchers())

        /** Sending a failed chat message again (a new one per caller). */
        @JvmStatic
        fun createTaskScheduler(component: DependencyContainer): ResendMessageUseCase =
            ResendMessageUseCase(component.chatThreadRepositoryProvider.get(), AppDispatchers())
    }
}

/** The application context that Hilt's context module holds, under the field name the switch reads. */
val ApplicationContextModule.a: Context
    get() = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this)
