/*
 * Wires a dependency graph for one service scope. The class holds one provider per numeric binding
 * id from 0 to 100 and exposes factory methods that assemble composite objects from providers on
 * the shared DependencyContainer. Each binding field is built during construction from the
 * container, this component and its id, so those providers can reach back into both objects. The
 * instance method and the four static companion methods fetch dependencies through container
 * providers, cast each result to its expected type, and combine them with freshly constructed
 * helpers. None of the factory methods caches its result, so every call returns a new object.
 */
package app.di

import android.content.Context
import app.assignments.nav.RetryPolicy
import app.chat.data.ChatRepository
import app.chat.data.ChatRepository as ChatThreadRepository
import app.chat.messages.ChatMapper
import app.coroutines.state.MessagesThreadAttachmentsDataSourceFactory
import app.mappers.DtoMapper
import app.rooms.AppUtils
import app.socket.WebSocketFactory
import app.support.core.TaggedHolder
import chat.remote.MessagesListApi
import classes.ClassesStore
import classes.ClassesViewModel
import app.json.ColorParser
import components.ComponentMarker
import config.ConfigModule
import database.DatabaseModule
import a7.AppDispatchers
import holders.Holder
import injection.ServiceInjector
import app.context.ContextKey
import kotlinx.coroutines.flow.n_2
import network.NetworkMonitor
import providers.Provider
import repository.RepositoryModule
import retrofit2.Retrofit
import rooms.RoomsInfoRepository
import scoping.Memoizer
import socket.SocketClient
import app.chat.db.ChatDatabase
import sync.SyncStateStore
import sync.SyncTaskQueue
import util.MathUtil

class ServiceComponent(
    @JvmField val component: DependencyContainer,
    scopeHolder: ScopeHolder,
    @JvmField val lifecycleFactory: RepositoryModule,
    @JvmField val appHolder: AppUtils,
    @JvmField val storeFactory: AppDispatchers,
    @JvmField val cacheHolder: AppUtils,
    @JvmField val cacheBinding: AppUtils,
    @JvmField val networkProvider: ContextKey,
    @JvmField val authStore: AppDispatchers,
    @JvmField val jsonCodec: DatabaseModule,
    @JvmField val sessionStore: AppDispatchers,
    @JvmField val dispatcherHolder: Holder,
    @JvmField val feedStore: AppDispatchers,
    @JvmField val mediaStore: AppDispatchers,
    @JvmField val settingsStore: ConfigModule,
    @JvmField val timerHolder: Holder,
    @JvmField val logSink: Holder,
    @JvmField val metricsSink: Holder,
    @JvmField val clockProvider: ContextKey,
    @JvmField val tokenHolder: AppUtils,
    @JvmField val eventBus: Holder,
    @JvmField val threadPool: ContextKey,
) : ServiceInjector, ComponentMarker {

  // Providers, each numbered by the binding id it switches on
  @JvmField var binding0: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 0, 1)
  /**
   * Property initializers run in declaration order, not id order, so binding3 is created after
   * binding0 and before binding1. Each provider receives this while construction is still
   * underway, so fields declared below it are not yet assigned at that moment. Each field name
   * matches its id argument, and ids 0 to 100 each appear exactly once, so a new binding takes the
   * next free id and is named after it.
   */
  @JvmField var binding3: Provider<*> = MathUtil.scopedProvider(component, this, 3, 1)
  @JvmField var binding2: Provider<*> = MathUtil.scopedProvider(component, this, 2, 1)
  @JvmField var binding6: Provider<*> = MathUtil.scopedProvider(component, this, 6, 1)
  @JvmField var binding5: Provider<*> = MathUtil.scopedProvider(component, this, 5, 1)
  @JvmField var binding4: Provider<*> = MathUtil.scopedProvider(component, this, 4, 1)
  @JvmField var binding1: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 1, 1)
  @JvmField var binding7: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 7, 1)
  @JvmField var binding10: Provider<*> = MathUtil.scopedProvider(component, this, 10, 1)
  @JvmField var binding9: Provider<*> = MathUtil.scopedProvider(component, this, 9, 1)
  @JvmField var binding8: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 8, 1)
  @JvmField var binding14: Provider<*> = MathUtil.scopedProvider(component, this, 14, 1)
  /**
   * Ids 12, 13, 15, 16 and 17 are the only ones whose SwitchingProvider is wrapped by Memoizer.of.
   * The others use either a bare SwitchingProvider or MathUtil.scopedProvider, so moving a binding
   * from one form to another changes which wrapper its readers get.
   */
  @JvmField var binding13: Provider<*> = Memoizer.of(SwitchingProvider<Any?>(component, this, 13, 1))
  @JvmField var binding12: Provider<*> = Memoizer.of(SwitchingProvider<Any?>(component, this, 12, 1))
  @JvmField var binding15: Provider<*> = Memoizer.of(SwitchingProvider<Any?>(component, this, 15, 1))
  @JvmField var binding16: Provider<*> = Memoizer.of(SwitchingProvider<Any?>(component, this, 16, 1))
  @JvmField var binding17: Provider<*> = Memoizer.of(SwitchingProvider<Any?>(component, this, 17, 1))
  /**
   * Fields holding a bare SwitchingProvider are typed SwitchingProvider<*> rather than
   * Provider<*>, so wrapping one of them in Memoizer.of or replacing it with
   * MathUtil.scopedProvider also means widening the field type to Provider<*>.
   */
  @JvmField var binding11: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 11, 1)
  @JvmField var binding19: Provider<*> = MathUtil.scopedProvider(component, this, 19, 1)
  @JvmField var binding22: Provider<*> = MathUtil.scopedProvider(component, this, 22, 1)
  @JvmField var binding21: Provider<*> = MathUtil.scopedProvider(component, this, 21, 1)
  @JvmField var binding20: Provider<*> = MathUtil.scopedProvider(component, this, 20, 1)
  @JvmField var binding18: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 18, 1)
  @JvmField var binding24: Provider<*> = MathUtil.scopedProvider(component, this, 24, 1)
  @JvmField var binding23: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 23, 1)
  @JvmField var binding28: Provider<*> = MathUtil.scopedProvider(component, this, 28, 1)
  @JvmField var binding27: Provider<*> = MathUtil.scopedProvider(component, this, 27, 1)
  @JvmField var binding26: Provider<*> = MathUtil.scopedProvider(component, this, 26, 1)
  @JvmField var binding25: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 25, 1)
  @JvmField var binding32: Provider<*> = MathUtil.scopedProvider(component, this, 32, 1)
  @JvmField var binding31: Provider<*> = MathUtil.scopedProvider(component, this, 31, 1)
  @JvmField var binding30: Provider<*> = MathUtil.scopedProvider(component, this, 30, 1)
  @JvmField var binding29: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 29, 1)
  @JvmField var binding33: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 33, 1)
  @JvmField var binding34: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 34, 1)
  @JvmField var binding35: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 35, 1)
  @JvmField var binding36: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 36, 1)
  @JvmField var binding40: Provider<*> = MathUtil.scopedProvider(component, this, 40, 1)
  @JvmField var binding39: Provider<*> = MathUtil.scopedProvider(component, this, 39, 1)
  @JvmField var binding38: Provider<*> = MathUtil.scopedProvider(component, this, 38, 1)
  @JvmField var binding37: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 37, 1)
  @JvmField var binding41: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 41, 1)
  @JvmField var binding42: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 42, 1)
  @JvmField var binding45: Provider<*> = MathUtil.scopedProvider(component, this, 45, 1)
  @JvmField var binding44: Provider<*> = MathUtil.scopedProvider(component, this, 44, 1)
  @JvmField var binding43: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 43, 1)
  @JvmField var binding48: Provider<*> = MathUtil.scopedProvider(component, this, 48, 1)
  @JvmField var binding47: Provider<*> = MathUtil.scopedProvider(component, this, 47, 1)
  @JvmField var binding49: Provider<*> = MathUtil.scopedProvider(component, this, 49, 1)
  @JvmField var binding46: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 46, 1)
  @JvmField var binding52: Provider<*> = MathUtil.scopedProvider(component, this, 52, 1)
  @JvmField var binding51: Provider<*> = MathUtil.scopedProvider(component, this, 51, 1)
  @JvmField var binding50: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 50, 1)
  @JvmField var binding53: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 53, 1)
  @JvmField var binding57: Provider<*> = MathUtil.scopedProvider(component, this, 57, 1)
  @JvmField var binding56: Provider<*> = MathUtil.scopedProvider(component, this, 56, 1)
  @JvmField var binding55: Provider<*> = MathUtil.scopedProvider(component, this, 55, 1)
  @JvmField var binding54: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 54, 1)
  @JvmField var binding58: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 58, 1)
  @JvmField var binding60: Provider<*> = MathUtil.scopedProvider(component, this, 60, 1)
  @JvmField var binding59: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 59, 1)
  @JvmField var binding61: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 61, 1)
  @JvmField var binding62: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 62, 1)
  @JvmField var binding63: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 63, 1)
  @JvmField var binding64: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 64, 1)
  @JvmField var binding65: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 65, 1)
  @JvmField var binding66: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 66, 1)
  @JvmField var binding70: Provider<*> = MathUtil.scopedProvider(component, this, 70, 1)
  @JvmField var binding69: Provider<*> = MathUtil.scopedProvider(component, this, 69, 1)
  @JvmField var binding68: Provider<*> = MathUtil.scopedProvider(component, this, 68, 1)
  @JvmField var binding67: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 67, 1)
  @JvmField var binding74: Provider<*> = MathUtil.scopedProvider(component, this, 74, 1)
  @JvmField var binding73: Provider<*> = MathUtil.scopedProvider(component, this, 73, 1)
  @JvmField var binding72: Provider<*> = MathUtil.scopedProvider(component, this, 72, 1)
  @JvmField var binding71: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 71, 1)
  @JvmField var binding75: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 75, 1)
  @JvmField var binding78: Provider<*> = MathUtil.scopedProvider(component, this, 78, 1)
  @JvmField var binding77: Provider<*> = MathUtil.scopedProvider(component, this, 77, 1)
  @JvmField var binding76: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 76, 1)
  @JvmField var binding79: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 79, 1)
  @JvmField var binding81: Provider<*> = MathUtil.scopedProvider(component, this, 81, 1)
  @JvmField var binding80: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 80, 1)
  @JvmField var binding82: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 82, 1)
  @JvmField var binding83: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 83, 1)
  @JvmField var binding84: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 84, 1)
  @JvmField var binding88: Provider<*> = MathUtil.scopedProvider(component, this, 88, 1)
  @JvmField var binding87: Provider<*> = MathUtil.scopedProvider(component, this, 87, 1)
  @JvmField var binding86: Provider<*> = MathUtil.scopedProvider(component, this, 86, 1)
  @JvmField var binding85: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 85, 1)
  @JvmField var binding90: Provider<*> = MathUtil.scopedProvider(component, this, 90, 1)
  @JvmField var binding89: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 89, 1)
  @JvmField var binding93: Provider<*> = MathUtil.scopedProvider(component, this, 93, 1)
  @JvmField var binding92: Provider<*> = MathUtil.scopedProvider(component, this, 92, 1)
  @JvmField var binding91: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 91, 1)
  @JvmField var binding94: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 94, 1)
  @JvmField var binding97: Provider<*> = MathUtil.scopedProvider(component, this, 97, 1)
  @JvmField var binding96: Provider<*> = MathUtil.scopedProvider(component, this, 96, 1)
  @JvmField var binding95: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 95, 1)
  @JvmField var binding98: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 98, 1)
  @JvmField var binding99: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 99, 1)
  @JvmField var binding100: SwitchingProvider<*> = SwitchingProvider<Any?>(component, this, 100, 1)

  /**
   * Builds a TaggedHolder from the sync state store, the sync task queue and the classes store,
   * fetched in that order from the container's providers. Each get() result is cast with as, so a
   * provider that yields another type throws ClassCastException here rather than later. A new
   * TaggedHolder is returned on every call.
   */
  fun createSyncManager(): TaggedHolder {
    return TaggedHolder(component.syncStateStoreProvider.get() as SyncStateStore, component.syncTaskQueueProvider.get() as SyncTaskQueue, component.classesStoreProvider.get() as ClassesStore)
  }

  companion object {
    @JvmStatic
    fun createContextStore(serviceComponent: ServiceComponent): TaggedHolder {
      // The context comes from the container's contextModule, not from any of this component's own
      // constructor fields.
      val context: Context = serviceComponent.component.contextModule.context
      n_2.j(context)
      // A new ColorParser and a new AppDispatchers are created on each call. Two stores built from
      // the same component therefore share the context but neither of these objects, and these
      // dispatchers are separate from the AppDispatchers values passed to the constructor.
      val colorParser = ColorParser(25)
      val dispatchers = AppDispatchers()
      return TaggedHolder(context, colorParser, dispatchers)
    }

    @JvmStatic
    fun createRequestClient(serviceComponent: ServiceComponent): MessagesThreadAttachmentsDataSourceFactory {
      // ChatThreadRepository is an import alias for ChatRepository, so the cast targets the same
      // class that createMessagesRepository builds. Here the repository is taken from the
      // container's provider instead of being assembled, and each call pairs it with a new
      // ChatMapper.
      return MessagesThreadAttachmentsDataSourceFactory(serviceComponent.component.chatThreadRepositoryProvider.get() as ChatThreadRepository, ChatMapper())
    }

    @JvmStatic
    fun createMessagesRepository(serviceComponent: ServiceComponent): ChatRepository {
      val component = serviceComponent.component
      val retrofit = component.retrofitProvider.get() as Retrofit
      // Retrofit's create generates an implementation of the MessagesListApi interface backed by
      // this Retrofit instance, so that instance's base URL and converters apply to every request
      // made through the API.
      val messagesListApi: MessagesListApi = retrofit.create(MessagesListApi::class.java)
      n_2.j(messagesListApi)
      val chatDatabase = component.chatDatabaseProvider.get() as ChatDatabase
      val dtoMapper = DtoMapper()
      val classesViewModel = component.classesViewModelProvider.get() as ClassesViewModel
      val roomsInfoRepository = component.roomsInfoRepositoryProvider.get() as RoomsInfoRepository
      val networkMonitor = component.networkMonitorProvider.get() as NetworkMonitor
      // The base URL is cast to String, so a provider yielding null or a non-String value throws
      // before WebSocketFactory is built. This URL and the socket client are read from the
      // container independently of the Retrofit instance above, so the socket side does not pick
      // up Retrofit's configuration.
      val baseUrl = component.baseUrlProvider.get() as String
      val socketClient = component.socketClientProvider.get() as SocketClient
      val webSocketFactory = WebSocketFactory(baseUrl, socketClient)
      val dispatchers = AppDispatchers()
      // Argument order must match ChatRepository's constructor: API, database, mapper, classes
      // view model, rooms repository, network monitor, socket factory, dispatchers, then session
      // prefs. The sessionPrefsProvider result is passed without a cast, so its declared type must
      // already fit the last parameter. Every call builds a new repository with its own DtoMapper,
      // WebSocketFactory and AppDispatchers.
      return ChatRepository(messagesListApi, chatDatabase, dtoMapper, classesViewModel, roomsInfoRepository, networkMonitor, webSocketFactory, dispatchers, component.sessionPrefsProvider.get())
    }

    @JvmStatic
    fun createRetryPolicy(serviceComponent: ServiceComponent): RetryPolicy {
      // The serviceComponent argument is not read. Each call returns a RetryPolicy built from a
      // new AppUtils and the constant 2, so the policy shares no state with the component or with
      // earlier policies.
      return RetryPolicy(AppUtils(), 2)
    }
  }
}
