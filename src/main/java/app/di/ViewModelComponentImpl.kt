/*
 * Builds the dependency graph for one view model: a fixed set of feature API modules, a provider
 * field per repository, source and API, and the view-model map Hilt's factory reads. Every field
 * and map entry wraps a SwitchingProvider that is given the singleton container, this component as
 * parent, an integer key and variant 1, and the key alone selects what gets built. Wrapping in
 * DoubleCheck defers building to the first get(), so those bindings are made on demand rather than
 * while the component is constructed. The companion's static factories instead build fresh chat,
 * attachment-paging, languages and mapper objects straight from the singleton container's
 * providers each time they are called.
 */
package app.di

import a7.AppDispatchers
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.chat.data.ChatRepository
import app.chat.messages.ChatMapper
import app.coroutines.state.MessagesThreadAttachmentsDataSourceFactory
import app.di.modules.AssessmentApiModule
import app.di.modules.FileSourceApiModule
import app.di.modules.FormsApiModule
import app.di.modules.HomeApiModule
import app.di.modules.LiveFeedApiModule
import app.di.modules.MessagingModule
import app.di.modules.NewsApiModule
import app.di.modules.NotificationsApiModule
import app.di.modules.PagesApiModule
import app.di.modules.SchoolsModule
import app.di.modules.StaffApiModule
import app.di.modules.SubmissionApiModule
import app.documents.DocumentsSource
import app.json.ColorParser
import app.mappers.DtoMapper
import app.navigation.AssignmentNavigator
import app.support.core.TaggedHolder
import api.DocumentsApi
import api.FilesApi
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.internal.DoubleCheck
import providers.Provider
import scoping.Memoizer

/**
 * The component of one view model (Hilt's ViewModelComponent): made by [ScopeHolder] each time a
 * screen's factory creates a view model. It holds the modules of the feature APIs and one provider
 * per repository, source and API that the view models take, each built by [SwitchingProvider] under
 * its key; [getHiltViewModelMap] gives Hilt's factory the providers of the view models themselves.
 *
 * Repositories, sources and APIs are double-checked (one per view model); the behavior use cases
 * single-checked; the view models are plain, each `get()` a new one.
 */
class ViewModelComponentImpl(
    @JvmField val singletonComponent: DependencyContainer,
    @JvmField val scopeHolder: ScopeHolder,
    @JvmField val savedStateHandle: SavedStateHandle?,
    @JvmField val viewModelLifecycle: ViewModelLifecycle?,
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, jo.a_2 {
    /**
     * Each module is created once per component and declared ahead of the provider fields, so all
     * twelve already exist before any provider field below is initialized.
     */
    @JvmField val assessmentApiModule = AssessmentApiModule()
    @JvmField val fileSourceApiModule = FileSourceApiModule()
    @JvmField val formsApiModule = FormsApiModule()
    @JvmField val homeApiModule = HomeApiModule()
    @JvmField val liveFeedApiModule = LiveFeedApiModule()
    /**
     * provideDatabase opens a new Room database on every call; because messagesDatabaseProvider is
     * double-checked, key 60 yields at most one database per component.
     */
    @JvmField val messagingModule = MessagingModule()
    @JvmField val newsApiModule = NewsApiModule()
    @JvmField val notificationsApiModule = NotificationsApiModule()
    @JvmField val pagesApiModule = PagesApiModule()
    @JvmField val schoolsModule = SchoolsModule()
    @JvmField val staffApiModule = StaffApiModule()
    @JvmField val submissionApiModule = SubmissionApiModule()

    /**
     * DoubleCheck.provider builds on the first get() and returns that same instance afterwards,
     * locking so that concurrent first calls still produce one. Each call of this helper makes a
     * separate wrapper, so sharing holds per field only: two fields given the same key would build
     * two instances, while lmsIntegrationConfigProvider aliases schoolsRepositoryProvider, so both
     * return the one instance built for key 81.
     */
    private fun <T> scoped(key: Int): Provider<T> = DoubleCheck.provider(SwitchingProvider<T>(singletonComponent, this, key, 1))

    /**
     * Same SwitchingProvider, key and variant as scoped, but wrapped by Memoizer.of instead of
     * DoubleCheck.
     */
    private fun <T> reusable(key: Int): Provider<T> = Memoizer.of(SwitchingProvider<T>(singletonComponent, this, key, 1))

    // Kept in the order of their keys: a provider only reads the ones above it when it builds.
    @JvmField val calendarRepositoryProvider: Provider<app.calendar.dates.CalendarRepository> = scoped(2)
    /**
     * Keys 0 through 100 are split between these fields and VIEW_MODEL_KEYS with no overlap: the
     * gaps here, such as 0, 1, 7 and 8, are exactly the view models' keys, so a new binding needs
     * a number unused in both places.
     */
    @JvmField val calendarApiProvider: Provider<app.calendar.network.CalendarApi> = scoped(3)
    @JvmField val athleticsMapperProvider: Provider<app.athletics.AthleticsMapper> = scoped(4)
    @JvmField val athleticsRepositoryProvider: Provider<app.mapper.AthleticsRepository> = scoped(5)
    @JvmField val athleticsApiProvider: Provider<app.mapper.AthleticsApi> = scoped(6)
    @JvmField val attachmentsRepositoryProvider: Provider<attachments.sync.AttachmentsRepository> = scoped(9)
    @JvmField val attachmentsServiceProvider: Provider<attachments.sync.AttachmentsService> = scoped(10)
    /**
     * Five fields from key 12 to 17 use reusable rather than scoped: the four behavior use cases
     * and pbisRepositoryProvider, while pbisApiProvider at 14 between them stays double-checked.
     */
    @JvmField val fetchClassRewardsUseCaseProvider: Provider<app.behavior.FetchClassRewardsUseCase> = reusable(12)
    @JvmField val pbisRepositoryProvider: Provider<app.pbis.PbisRepository> = reusable(13)
    @JvmField val pbisApiProvider: Provider<app.pbis.api.PbisApi> = scoped(14)
    @JvmField val fetchStudentNotesUseCaseProvider: Provider<app.behavior.FetchStudentNotesUseCase> = reusable(15)
    @JvmField val fetchStudentOverviewUseCaseProvider: Provider<app.behavior.FetchStudentOverviewUseCase> = reusable(16)
    @JvmField val sendNoteAsMessageUseCaseProvider: Provider<app.behavior.SendNoteAsMessageUseCaseImpl> = reusable(17)
    @JvmField val classInfoRepositoryProvider: Provider<app.classinfo.ClassInfoRepository> = scoped(19)
    @JvmField val classInfoDataRepositoryProvider: Provider<app.classinfo.data.ClassInfoDataRepository> = scoped(20)
    @JvmField val classInfoDataSourceProvider: Provider<app.classinfo.source.ClassInfoDataSource> = scoped(21)
    @JvmField val classInfoApiProvider: Provider<app.classinfo.api.ClassInfoApi> = scoped(22)
    @JvmField val classworkRepositoryProvider: Provider<app.classwork.ClassworkRepository> = scoped(24)
    @JvmField val combinedFeedRepositoryProvider: Provider<app.combinedfeed.CombinedFeedRepository> = scoped(26)
    @JvmField val combinedFeedSourceProvider: Provider<app.combinedfeed.source.CombinedFeedSource> = scoped(27)
    @JvmField val combinedFeedApiProvider: Provider<app.combinedfeed.api.CombinedFeedApi> = scoped(28)
    @JvmField val diningRepositoryProvider: Provider<app.dining.DiningRepository> = scoped(30)
    @JvmField val diningSourceProvider: Provider<app.dining.source.DiningSource> = scoped(31)
    @JvmField val diningApiProvider: Provider<app.dining.api.DiningApi> = scoped(32)
    @JvmField val eventsRepositoryProvider: Provider<app.events.EventsRepository> = scoped(38)
    @JvmField val eventsSourceProvider: Provider<app.events.source.EventsSource> = scoped(39)
    @JvmField val eventsApiProvider: Provider<app.events.api.EventsApi> = scoped(40)
    @JvmField val formsListRepositoryProvider: Provider<app.formslist.FormsListRepository> = scoped(44)
    /**
     * Typed forms.FormsApi, the same type FormsApiModule.provideFormsApi returns with its JSON:API
     * converter placed ahead of the shared converters; key 45 sits next to the forms list
     * repository at 44.
     */
    @JvmField val formsSourceProvider: Provider<forms.FormsApi> = scoped(45)
    @JvmField val assessmentRepositoryProvider: Provider<app.assessments.AssessmentRepository> = scoped(47)
    @JvmField val assessmentApiProvider: Provider<app.assessments.api.AssessmentApi> = scoped(48)
    @JvmField val assessmentHelperProvider: Provider<app.assessments.helper.AssessmentHelper> = scoped(49)
    @JvmField val homeRepositoryProvider: Provider<app.home.HomeRepository> = scoped(51)
    @JvmField val homeApiProvider: Provider<app.home.HomeApi> = scoped(52)
    @JvmField val pagedSourceFactoryProvider: Provider<app.paging.PagedSourceFactory> = scoped(55)
    @JvmField val liveFeedRepositoryProvider: Provider<app.livefeed.data.Repository> = scoped(56)
    @JvmField val liveFeedApiProvider: Provider<app.livefeed.data.LiveFeedApi> = scoped(57)
    /** The chat's messages database, from the messaging module (key 60). */
    @JvmField val messagesDatabaseProvider: Provider<app.chat.db.MessagesDatabase> = scoped(60)
    @JvmField val newsRepositoryProvider: Provider<app.news.NewsRepository> = scoped(68)
    @JvmField val newsSourceProvider: Provider<app.news.data.NewsSource> = scoped(69)
    @JvmField val newsApiProvider: Provider<app.news.data.NewsApi> = scoped(70)
    @JvmField val notificationsRepositoryProvider: Provider<app.notifications.data.NotificationsRepository> = scoped(72)
    @JvmField val notificationsSourceProvider: Provider<app.notifications.remote.NotificationsSource> = scoped(73)
    @JvmField val notificationsApiProvider: Provider<app.notifications.remote.NotificationsApi> = scoped(74)
    @JvmField val pagesRepositoryProvider: Provider<app.pages.PagesRepository> = scoped(77)
    /**
     * Like the forms field, this field named as a source holds the Retrofit interface itself,
     * app.pages.data.PagesApi, the type PagesApiModule.providePagesApi returns.
     */
    @JvmField val pagesSourceProvider: Provider<app.pages.data.PagesApi> = scoped(78)
    /** The schools menu's texts (key 81), what its view model calls its repository. */
    @JvmField val schoolsRepositoryProvider: Provider<resources.ResourceProvider> = scoped(81)
    /** The same texts, as the main activity's view model takes them. */
    @JvmField val lmsIntegrationConfigProvider: Provider<resources.ResourceProvider> = schoolsRepositoryProvider
    @JvmField val staffRepositoryProvider: Provider<app.staff.StaffRepository> = scoped(86)
    @JvmField val staffSourceProvider: Provider<app.staff.data.StaffSource> = scoped(87)
    @JvmField val staffApiProvider: Provider<app.staff.data.StaffApi> = scoped(88)
    @JvmField val streamsRepositoryProvider: Provider<app.streams.StreamsRepository> = scoped(90)
    @JvmField val submissionHistoryRepositoryProvider: Provider<app.submissions.SubmissionHistoryRepository> = scoped(92)
    @JvmField val submissionApiProvider: Provider<app.submissions.api.SubmissionApi> = scoped(93)
    @JvmField val fileSourceProvider: Provider<app.files.FileSource> = scoped(96)
    /**
     * Holds the app.files.FileSourceApi type that FileSourceApiModule creates, which that module's
     * comment places on the rooms Retrofit rather than the school-app one; keys 96 and 97 are the
     * last non-view-model keys, with 98 to 100 going to view models.
     */
    @JvmField val fileSourceApiProvider: Provider<app.files.FileSourceApi> = scoped(97)

    /** The class documents service (folders, search, a file's details); a new one on each call. */
    fun assessmentsRepository(): DocumentsSource {
        // Reads the rooms Retrofit from the singleton container, which NetworkModule documents as
        // the instance based on roomsUrl, so FilesApi and DocumentsApi paths resolve against the
        // rooms server. Nothing is stored: unlike the double-checked fields, each call makes two
        // new Retrofit proxies and a new DocumentsSource, with FilesApi passed first.
        val retrofit = singletonComponent.roomsRetrofitProvider.get()
        return DocumentsSource(retrofit.create(FilesApi::class.java), retrofit.create(DocumentsApi::class.java))
    }

    /** Every view model this component builds, by class, each a new one per `get()`. */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
        VIEW_MODEL_KEYS.mapValues { (_, key) -> SwitchingProvider<ViewModel>(singletonComponent, this, key, 1) }

    /**
     * Empty because no view model here is built through an assisted factory, so Hilt's factory
     * resolves every class through getHiltViewModelMap, whose mapValues makes a new, unwrapped
     * SwitchingProvider per entry on each call; view models are therefore never shared.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Static helpers that take the component as a parameter; each reaches into
     * singletonComponent's providers and returns a new object on every call, keeping nothing in
     * the component. VIEW_MODEL_KEYS lives here as a JvmField, so the map is built once when the
     * class loads rather than once per component.
     */
    companion object {
        /** The [SwitchingProvider] key of each view model. */
        @JvmField
        val VIEW_MODEL_KEYS: Map<Class<*>, Int> = mapOf(
            com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel::class.java to 0,
            com.branelor.media.athletics.ui.AthleticsViewModel::class.java to 1,
            com.branelor.attachments.AttachmentViewViewModel::class.java to 7,
            com.branelor.attachments.AttachmentsDialogViewModel::class.java to 8,
            com.branelor.pbis.behavior.BehaviorViewModel::class.java to 11,
            com.branelor.rooms.class_info.ui.ClassInfoViewModel::class.java to 18,
            com.branelor.classwork.ui.ClassworkListViewModel::class.java to 23,
            com.branelor.app.home.combined.ui.CombinedFeedViewModel::class.java to 25,
            com.branelor.media.dining.ui.DiningViewModel::class.java to 29,
            com.branelor.materials.documents.ui.DocumentDetailsViewModel::class.java to 33,
            com.branelor.materials.documents.ui.DocumentPreviewViewModel::class.java to 34,
            com.branelor.materials.documents.ui.DocumentsListViewModel::class.java to 35,
            com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel::class.java to 36,
            com.branelor.media.events.ui.EventsViewModel::class.java to 37,
            com.branelor.media.forms_v2.details.FormV2DetailsViewModel::class.java to 41,
            com.branelor.media.forms_v2.ui.FormsV2ListViewModel::class.java to 42,
            com.branelor.media.forms.ui.FormsViewModel::class.java to 43,
            com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel::class.java to 46,
            com.branelor.app.home.ui.HomeViewModel::class.java to 50,
            com.branelor.image_editor.ImageEditorViewModel::class.java to 53,
            com.branelor.app.live_feed.ui.LiveFeedViewModel::class.java to 54,
            com.branelor.auth.login.ui.LoginViewModel::class.java to 58,
            com.branelor.app.main.activity.MainActivityViewModel::class.java to 59,
            com.branelor.chat.ui.MessagesListViewModel::class.java to 61,
            com.branelor.media.settings.ui.MessagesNotificationsViewModel::class.java to 62,
            com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel::class.java to 63,
            com.branelor.chat.ui.MessagesThreadDetailsViewModel::class.java to 64,
            com.branelor.chat.ui.MessagesThreadMembersViewModel::class.java to 65,
            com.branelor.chat.ui.MessagesThreadViewModel::class.java to 66,
            com.branelor.media.news.ui.NewsViewModel::class.java to 67,
            com.branelor.media.notifications.ui.NotificationsViewModel::class.java to 71,
            com.branelor.media.settings.ui.NotificationsViewModel::class.java to 75,
            com.branelor.media.pages.ui.PagesViewModel::class.java to 76,
            com.branelor.classsectionmenu.VelvoRioViewModel::class.java to 79,
            com.branelor.app.main.menu.schools.SchoolsMenuViewModel::class.java to 80,
            com.branelor.app.main.menu.sections.SectionsMenuViewModel::class.java to 82,
            com.branelor.media.settings.ui.SettingsViewModel::class.java to 83,
            com.branelor.core_ui.SharedMenuViewModel::class.java to 84,
            com.branelor.media.staff.ui.StaffViewModel::class.java to 85,
            com.branelor.rooms.streams.ui.StreamsViewModel::class.java to 89,
            com.branelor.app.submit_assignment.SubmissionHistoryViewModel::class.java to 91,
            com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel::class.java to 94,
            com.branelor.app.submit_assignment.SubmitAssignmentViewModel::class.java to 95,
            com.branelor.auth.login.ui.TermsOfUseViewModel::class.java to 98,
            com.branelor.media.settings.ui.TimezoneListViewModel::class.java to 99,
            com.branelor.app.classes_menu.WardClassesViewModel::class.java to 100,
        )

        /**
         * The chat list's repository: a new [ChatRepository] on each call, over the container's
         * chat API, stores, classes and socket (its own socket factory and dispatchers).
         */
        @JvmStatic
        fun createMessagesRepository(viewModelComponent: ViewModelComponentImpl): ChatRepository {
            // All inputs below are read from the app-wide container rather than from this
            // component's own provider fields.
            val component = viewModelComponent.singletonComponent
            // A fresh WebSocketFactory per repository, built from the container's base URL and
            // socket client; two calls yield two factories even though the client they wrap comes
            // from the same provider.
            val webSocketFactory = app.socket.WebSocketFactory(component.baseUrlProvider.get(), component.socketClientProvider.get())
            // Arguments are positional and must follow ChatRepository's constructor order; of the
            // nine, DtoMapper and AppDispatchers are new instances per call, the socket factory
            // comes from the line above, and the other six come from container providers.
            return ChatRepository(component.chatApiProvider.get(), component.chatDatabaseProvider.get(), DtoMapper(),
                    component.classesViewModelProvider.get(), component.roomsInfoRepositoryProvider.get(),
                    component.networkMonitorProvider.get(), webSocketFactory, AppDispatchers(),
                    component.sessionPrefsProvider.get())
        }

        /** The thread attachments' paging source factory, over the shared thread repository. */
        @JvmStatic
        fun createRequestClient(viewModelComponent: ViewModelComponentImpl): MessagesThreadAttachmentsDataSourceFactory =
            MessagesThreadAttachmentsDataSourceFactory(viewModelComponent.singletonComponent.chatThreadRepositoryProvider.get(), ChatMapper())

        /**
         * The settings' languages loader (TaggedHolder kind 25: the app's context, a colour parser
         * and dispatchers), a new one on each call.
         */
        @JvmStatic
        fun createAssessmentsRepository(viewModelComponent: ViewModelComponentImpl): TaggedHolder =
            TaggedHolder(viewModelComponent.singletonComponent.contextModule.context, ColorParser(25), AppDispatchers())

        /** The stream posts' mapper, as the assignment screens use it (kind 0). */
        @JvmStatic
        fun createAssignmentNavigator(viewModelComponent: ViewModelComponentImpl): AssignmentNavigator =
            AssignmentNavigator(DtoMapper(), 0)
    }
}
