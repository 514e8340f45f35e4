/*
 * Builds one object per call to get, chosen by the variant and key given at construction, and
 * returns it as the caller's type T. Variant 0 serves a single binding. Any other variant serves
 * keys 0 to 100, which key / 100 splits into a bucket for 0–99 and a bucket for 100. Branches that
 * need arguments take them from provider fields on component, or from provider fields, module
 * fields or factory functions on parentComponent cast to ViewModelComponentImpl. Many branches
 * form chains: a view model takes a repository, the repository takes a source, and the source
 * takes an interface obtained from a retrofit provider. Small helpers such as AppDispatchers,
 * ContextKey, DtoMapper and the mappers are constructed fresh inside the branch on every call.
 */
package app.di

import ai.b
import ai.c_2
import app.assessments.AssessmentRepository
import app.assessments.helper.AssessmentHelper
import app.athletics.AthleticsMapper
import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.behavior.SendNoteAsMessageUseCaseImpl
import app.calendar.dates.CalendarRepository
import app.calendar.network.CalendarApi
import app.chat.messages.ChatMapper
import analytics.Analytics
import app.classinfo.ClassInfoRepository
import app.classinfo.api.ClassInfoApi
import app.classinfo.data.ClassInfoDataRepository
import app.classinfo.source.ClassInfoDataSource
import app.classwork.ClassworkRepository
import app.json.ColorParser
import app.combinedfeed.CombinedFeedRepository
import app.combinedfeed.api.CombinedFeedApi
import app.combinedfeed.source.CombinedFeedSource
import app.context.ContextKey
import app.data.BrandRepository
import app.data.FormsV2Repository
import a7.AppDispatchers as DataSourceDispatchers
import app.dining.DiningRepository
import app.dining.api.DiningApi
import app.dining.source.DiningSource
import a7.AppDispatchers
import app.documentmapper.DocumentMapper
import app.documents.DocumentDetailsRepository
import app.documents.DocumentListRepository
import app.events.EventsRepository
import app.events.api.EventsApi
import app.events.filter.EventsDataFilter
import app.events.source.EventsSource
import app.files.FileSource
import forms.BrandApi
import forms.EmailVerificationApi
import app.formslist.FormsListRepository
import app.util.SharedHelpers
import app.home.HomeRepository
import app.home.converter.HomeConverter
import app.paging.PagedSourceFactory
import app.livefeed.data.Repository
import app.livefeed.mapper.LiveFeedMapper
import app.mapper.AthleticsApi
import app.mapper.AthleticsRepository
import app.mappers.DtoMapper
import app.mapping.ResponseMapper
import app.navigation.AssignmentNavigator
import app.news.NewsRepository
import app.news.data.NewsSource
import app.notifications.data.NotificationsRepository
import app.notifications.remote.NotificationsSource
import app.pages.PagesRepository
import app.pbis.PbisRepository
import app.pbis.api.PbisApi
import permissions.PermissionsManager
import app.result.ResultWrapper
import app.rooms.AttachmentsUIDataMapper
import app.staff.StaffRepository
import app.staff.data.StaffSource
import app.streams.StreamsRepository
import app.submissions.SubmissionHistoryRepository
import app.wrappers.ChatWrapper
import attachments.sync.AttachmentsRepository
import attachments.sync.AttachmentsService
import com.branelor.app.classes_menu.WardClassesViewModel
import com.branelor.app.home.combined.ui.CombinedFeedViewModel
import com.branelor.app.home.ui.HomeViewModel
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import com.branelor.app.main.activity.MainActivityViewModel
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.app.main.menu.sections.SectionsMenuViewModel
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.attachments.AttachmentViewViewModel
import com.branelor.attachments.AttachmentsDialogViewModel
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.auth.login.ui.TermsOfUseViewModel
import com.branelor.chat.ui.MessagesListViewModel
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.MessagesThreadMembersViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.classwork.ui.ClassworkListViewModel
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.image_editor.ImageEditorViewModel
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import com.branelor.materials.documents.ui.DocumentPreviewViewModel
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.media.athletics.ui.AthleticsViewModel
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.media.events.ui.EventsViewModel
import com.branelor.media.forms.ui.FormsViewModel
import com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel
import com.branelor.media.news.ui.NewsViewModel
import com.branelor.media.notifications.ui.NotificationsViewModel
import com.branelor.media.pages.ui.PagesViewModel
import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel
import com.branelor.media.settings.ui.MessagesNotificationsViewModel
import com.branelor.media.settings.ui.SettingsViewModel
import com.branelor.media.settings.ui.TimezoneListViewModel
import com.branelor.media.staff.ui.StaffViewModel
import com.branelor.pbis.behavior.BehaviorViewModel
import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel
import com.branelor.rooms.class_info.ui.ClassInfoViewModel
import com.branelor.rooms.streams.ui.StreamsViewModel
import dagger.hilt.android.internal.managers.h_2
import java.util.Objects
import kotlinx.coroutines.flow.n_2

/**
 * Holds the two containers a binding may draw from, plus the variant and key that pick the
 * binding. All four are vals fixed at construction, so one instance yields the same kind of object
 * from every call to get. parentComponent is typed as jo.a_2, but most branches of the non-zero
 * variant cast it to ViewModelComponentImpl. An instance built with any other implementation
 * therefore throws ClassCastException as soon as such a key is requested.
 */
class SwitchingProvider<T>(
  val component: DependencyContainer,
  val parentComponent: jo.a_2,
  val key: Int,
  val variant: Int,
) : mo.a_2<T> {
  /**
   * Resolves variant and key on each call and constructs that binding's object graph; nothing is
   * cached here. Repeated calls build repeated instances of whatever is constructed inline, while
   * values fetched through provider get() calls are whatever those providers return. The casts to
   * T are unchecked because T is erased at runtime. Requesting key 2 while expecting another type
   * therefore does not fail inside this method; it throws ClassCastException where the caller
   * first uses the value as T. Unknown combinations throw AssertionError carrying the key.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // [variant] selects the set of bindings, [key] the binding within that set.
    return when (variant) {
      // Variant 0 has one binding, and it needs neither container.
      0 -> {
        // Only key 0 is valid here; for example, variant 0 with key 5 reaches the else branch and
        // throws AssertionError(5).
        when (key) {
          0 -> PermissionsManager() as T
          else -> throw AssertionError(key)
        }
      }
      else -> {
        // Integer division buckets the key: key 57 gives 0 and goes to the inner when below, key
        // 100 gives 1, and key 250 gives 2 and falls to the outer else. Kotlin division truncates
        // toward zero, so a negative key such as -5 also lands in bucket 0, where the inner else
        // rejects it with AssertionError(-5).
        when (key / 100) {
          // Bucket 0 covers keys 0 through 99, each matched exactly by the when below.
          0 -> {
            when (key) {
              // Needs only the auth repository from component, so this key never casts
              // parentComponent.
              0 -> {
                val authRepository = component.authRepositoryProvider.get()
                AnnouncementsNotificationsViewModel(authRepository) as T
              }
              // Takes the calendar repository and the athletics mapper from the view-model
              // container and the notification sender from component. The AppDispatchers passed
              // last is a fresh instance made for this view model alone.
              1 -> {
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val calendarRepository = viewModelComponent.calendarRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val athleticsMapper = viewModelComponent.athleticsMapperProvider.get()
                val appDispatchers = AppDispatchers()
                AthleticsViewModel(calendarRepository, notificationSender, athleticsMapper,
                        appDispatchers) as T
              }
              // Wraps the calendar interface held by the view-model container's
              // calendarApiProvider.
              2 -> {
                val calendarApi =
                        (parentComponent as ViewModelComponentImpl).calendarApiProvider.get()
                CalendarRepository(calendarApi) as T
              }
              // Gets the calendar interface by passing its class to b on the retrofit object from
              // component. Keys 6, 10, 14, 22, 28, 32 and 40 repeat this b-then-n_2.j pattern for
              // their own interfaces.
              3 -> {
                val retrofit = component.retrofitProvider.get()
                val calendarApi = retrofit.b(CalendarApi::class.java)
                // n_2.j receives the interface before it is returned, on every call for this key.
                n_2.j(calendarApi)
                calendarApi as T
              }
              // Pairs the athletics repository with a new ContextKey; the resulting
              // AthleticsMapper has the type that key 1 passes as its third constructor argument.
              4 -> {
                val athleticsRepository =
                        (parentComponent as ViewModelComponentImpl).athleticsRepositoryProvider.get()
                val contextKey = ContextKey()
                AthleticsMapper(athleticsRepository, contextKey) as T
              }
              // DataSourceDispatchers is the same a7.AppDispatchers class imported under a second
              // name, so this is just another fresh AppDispatchers instance.
              5 -> {
                val athleticsApi =
                        (parentComponent as ViewModelComponentImpl).athleticsApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                AthleticsRepository(athleticsApi, dataSourceDispatchers) as T
              }
              // Same steps as key 3, but for the athletics interface, still on
              // component.retrofitProvider.
              6 -> {
                val retrofit = component.retrofitProvider.get()
                val athleticsApi = retrofit.b(AthleticsApi::class.java)
                n_2.j(athleticsApi)
                athleticsApi as T
              }
              // Takes no dependencies, so it uses neither container.
              7 -> AttachmentViewViewModel() as T
              // The dialog gets the attachments repository from the view-model container and its
              // own new SharedHelpers instance.
              8 -> {
                val attachmentsRepository =
                        (parentComponent as ViewModelComponentImpl).attachmentsRepositoryProvider.get()
                val sharedHelpers = SharedHelpers()
                AttachmentsDialogViewModel(attachmentsRepository, sharedHelpers) as T
              }
              // Builds the repository over the attachments service interface. Keys 8, 66 and 95
              // all read an attachments repository from this same view-model provider field.
              9 -> {
                val attachmentsService =
                        (parentComponent as ViewModelComponentImpl).attachmentsServiceProvider.get()
                AttachmentsRepository(attachmentsService) as T
              }
              // This interface comes from component.roomsRetrofitProvider rather than
              // retrofitProvider. So do those of keys 14 and 22, and the module calls of keys 48,
              // 93 and 97.
              10 -> {
                val retrofit = component.roomsRetrofitProvider.get()
                val attachmentsService = retrofit.b(AttachmentsService::class.java)
                n_2.j(attachmentsService)
                attachmentsService as T
              }
              // Takes three values from component and four use cases from the view-model
              // container, resolved in the same order as the constructor's parameters. A fresh
              // AppDispatchers is the last argument.
              11 -> {
                val authRepository = component.authRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val fetchClassRewardsUseCase =
                        viewModelComponent.fetchClassRewardsUseCaseProvider.get()
                val fetchStudentNotesUseCase =
                        viewModelComponent.fetchStudentNotesUseCaseProvider.get()
                val fetchStudentOverviewUseCase =
                        viewModelComponent.fetchStudentOverviewUseCaseProvider.get()
                val sendNoteAsMessageUseCase =
                        viewModelComponent.sendNoteAsMessageUseCaseProvider.get()
                val appDispatchers = AppDispatchers()
                BehaviorViewModel(authRepository, classesViewModel, roomsInfoRepository,
                        fetchClassRewardsUseCase, fetchStudentNotesUseCase,
                        fetchStudentOverviewUseCase, sendNoteAsMessageUseCase, appDispatchers) as T
              }
              // Keys 12, 15 and 16 each wrap a repository from the same pbisRepositoryProvider in
              // a different use case, so all three use cases read from whatever that provider
              // supplies.
              12 -> {
                val pbisRepository =
                        (parentComponent as ViewModelComponentImpl).pbisRepositoryProvider.get()
                FetchClassRewardsUseCase(pbisRepository) as T
              }
              // Wraps the pbis interface held by the view-model container.
              13 -> {
                val pbisApi = (parentComponent as ViewModelComponentImpl).pbisApiProvider.get()
                PbisRepository(pbisApi) as T
              }
              // The pbis interface comes from the rooms retrofit provider, as in key 10.
              14 -> {
                val retrofit = component.roomsRetrofitProvider.get()
                val pbisApi = retrofit.b(PbisApi::class.java)
                n_2.j(pbisApi)
                pbisApi as T
              }
              15 -> {
                val pbisRepository =
                        (parentComponent as ViewModelComponentImpl).pbisRepositoryProvider.get()
                FetchStudentNotesUseCase(pbisRepository) as T
              }
              // Third use case over the same pbis repository provider as keys 12 and 15.
              16 -> {
                val pbisRepository =
                        (parentComponent as ViewModelComponentImpl).pbisRepositoryProvider.get()
                FetchStudentOverviewUseCase(pbisRepository) as T
              }
              // Builds a ResultWrapper inline over the chat thread repository, with its own
              // AppDispatchers. The forms and assessments repositories come from
              // DependencyContainer's factory functions, not from provider fields. The value named
              // session, passed last, is a second AppDispatchers instance, separate from the one
              // inside resultWrapper.
              17 -> {
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val chatThreadRepository = component.chatThreadRepositoryProvider.get()
                val appDispatchers = AppDispatchers()
                val resultWrapper = ResultWrapper(chatThreadRepository, appDispatchers)
                val formsV2Repository = DependencyContainer.createFormsV2Repository(component)
                val assessmentsRepository =
                        DependencyContainer.createAssessmentsRepository(component)
                val session = AppDispatchers()
                SendNoteAsMessageUseCaseImpl(roomsInfoRepository, resultWrapper, formsV2Repository,
                        assessmentsRepository, session) as T
              }
              // Combines two class-info repositories from the view-model container with a fresh
              // ContextKey and the coroutine scope from component.coroutineScopeProvider.
              18 -> {
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val classInfoRepository = viewModelComponent.classInfoRepositoryProvider.get()
                val classInfoDataRepository =
                        viewModelComponent.classInfoDataRepositoryProvider.get()
                val contextKey = ContextKey()
                val coroutineScope = component.coroutineScopeProvider.get()
                ClassInfoViewModel(classInfoRepository, classInfoDataRepository, contextKey,
                        coroutineScope) as T
              }
              // The class info repository is built only from the classes view model held by
              // component.
              19 -> {
                val classesViewModel = component.classesViewModelProvider.get()
                ClassInfoRepository(classesViewModel) as T
              }
              // ResponseMapper gets the constant 13 here, while key 86 passes 1 to the same class.
              20 -> {
                val classInfoDataSource =
                        (parentComponent as ViewModelComponentImpl).classInfoDataSourceProvider.get()
                val responseMapper = ResponseMapper(13)
                ClassInfoDataRepository(classInfoDataSource, responseMapper) as T
              }
              // The data source wraps the class info interface, which key 22 obtains from the
              // rooms retrofit provider.
              21 -> {
                val classInfoApi =
                        (parentComponent as ViewModelComponentImpl).classInfoApiProvider.get()
                ClassInfoDataSource(classInfoApi) as T
              }
              22 -> {
                val retrofit = component.roomsRetrofitProvider.get()
                val classInfoApi = retrofit.b(ClassInfoApi::class.java)
                n_2.j(classInfoApi)
                classInfoApi as T
              }
              // Takes its repository from the view-model container; the flag manager, auth
              // repository and classes view model come from component.
              23 -> {
                val authRepository = component.authRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val classworkRepository =
                        (parentComponent as ViewModelComponentImpl).classworkRepositoryProvider.get()
                val flagManager = component.flagManagerProvider.get()
                ClassworkListViewModel(authRepository, classesViewModel, classworkRepository,
                        flagManager) as T
              }
              // Assembles the navigator inline from a new DtoMapper with the argument 1. Keys 91
              // and 95 build the same navigator type with 0 instead, so the two are constructed
              // differently.
              24 -> {
                val dtoMapper = DtoMapper()
                val assignmentNavigator = AssignmentNavigator(dtoMapper, 1)
                val titleProvider = component.titleProviderProvider.get()
                ClassworkRepository(assignmentNavigator, titleProvider) as T
              }
              // Takes the repository from the view-model container; the notification sender, api
              // service and settings store come from component, plus a fresh AppDispatchers.
              25 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val combinedFeedRepository =
                        (parentComponent as ViewModelComponentImpl).combinedFeedRepositoryProvider.get()
                val apiService = component.apiServiceProvider.get()
                val settingsStore = component.settingsStoreProvider.get()
                val appDispatchers = AppDispatchers()
                CombinedFeedViewModel(notificationSender, combinedFeedRepository, apiService,
                        settingsStore, appDispatchers) as T
              }
              // Keys 26 to 28 form a chain: repository over source, source over interface, and the
              // interface from component.retrofitProvider.
              26 -> {
                val combinedFeedSource =
                        (parentComponent as ViewModelComponentImpl).combinedFeedSourceProvider.get()
                CombinedFeedRepository(combinedFeedSource) as T
              }
              27 -> {
                val combinedFeedApi =
                        (parentComponent as ViewModelComponentImpl).combinedFeedApiProvider.get()
                CombinedFeedSource(combinedFeedApi) as T
              }
              28 -> {
                val retrofit = component.retrofitProvider.get()
                val combinedFeedApi = retrofit.b(CombinedFeedApi::class.java)
                n_2.j(combinedFeedApi)
                combinedFeedApi as T
              }
              // Takes the dining repository from the view-model container. Keys 30 to 32 build the
              // repository, source and interface types that this chain depends on.
              29 -> {
                val diningRepository =
                        (parentComponent as ViewModelComponentImpl).diningRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val appDispatchers = AppDispatchers()
                DiningViewModel(diningRepository, notificationSender, appDispatchers) as T
              }
              30 -> {
                val diningSource =
                        (parentComponent as ViewModelComponentImpl).diningSourceProvider.get()
                DiningRepository(diningSource) as T
              }
              // The source gets a fresh DataSourceDispatchers, which is the AppDispatchers class
              // under its alias.
              31 -> {
                val diningApi = (parentComponent as ViewModelComponentImpl).diningApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                DiningSource(diningApi, dataSourceDispatchers) as T
              }
              32 -> {
                val retrofit = component.retrofitProvider.get()
                val diningApi = retrofit.b(DiningApi::class.java)
                n_2.j(diningApi)
                diningApi as T
              }
              // Does not read a document repository from a provider. It calls
              // assessmentsRepository() on the view-model container and wraps the result, with a
              // new DocumentMapper, in a DocumentDetailsRepository made for this view model alone.
              33 -> {
                val assessmentsRepository =
                        (parentComponent as ViewModelComponentImpl).assessmentsRepository()
                val documentMapper = DocumentMapper()
                val documentDetailsRepository = DocumentDetailsRepository(assessmentsRepository,
                        documentMapper)
                val dtoMapper = DtoMapper()
                val coroutineScope = component.coroutineScopeProvider.get()
                DocumentDetailsViewModel(documentDetailsRepository, dtoMapper, coroutineScope) as T
              }
              // Needs only the classes view model from component.
              34 -> {
                val classesViewModel = component.classesViewModelProvider.get()
                DocumentPreviewViewModel(classesViewModel) as T
              }
              // Builds two DocumentListRepository objects inline that differ only in their final
              // argument: 0 for the first, 1 for the second. Each gets its own classes view model
              // lookup, assessmentsRepository() call and DocumentMapper. The variable named
              // classworkRepository holds the 0 instance and is passed second; documentRepository
              // holds the 1 instance and is passed third. Swapping them swaps their roles inside
              // DocumentsListViewModel.
              35 -> {
                val classesViewModel = component.classesViewModelProvider.get()
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                // This lookup goes through the view-model container's singletonComponent field,
                // not through component as on the line before.
                val classesViewModel1 =
                        viewModelComponent.singletonComponent.classesViewModelProvider.get()
                val assessmentsRepository = viewModelComponent.assessmentsRepository()
                val documentMapper = DocumentMapper()
                val classworkRepository = DocumentListRepository(classesViewModel1,
                        assessmentsRepository, documentMapper, 0)
                val classesViewModel2 =
                        viewModelComponent.singletonComponent.classesViewModelProvider.get()
                val assessmentsRepository1 = viewModelComponent.assessmentsRepository()
                val documentMapper1 = DocumentMapper()
                val documentRepository = DocumentListRepository(classesViewModel2,
                        assessmentsRepository1, documentMapper1, 1)
                val notificationSender = component.notificationSenderProvider.get()
                val dtoMapper = DtoMapper()
                DocumentsListViewModel(classesViewModel, classworkRepository, documentRepository,
                        notificationSender, dtoMapper) as T
              }
              // Builds the email verification interface without any retrofit provider, using
              // values taken from singletonComponent. The object from c_2(2) receives
              // notificationPrefs.env() through b, the converter factory through a, and the client
              // in field c. Calling c() on it and passing EmailVerificationApi's class to b yields
              // the interface, which ChatWrapper then wraps for the view model.
              36 -> {
                val singletonComponent =
                        (parentComponent as ViewModelComponentImpl).singletonComponent
                val gsonConverterFactory = singletonComponent.gsonConverterFactoryProvider.get()
                val okHttpClient = singletonComponent.okHttpClientProvider.get()
                val notificationPrefs = singletonComponent.notificationPrefsProvider.get()
                val retrofitBuilder = c_2(2)
                retrofitBuilder.b(notificationPrefs.env())
                retrofitBuilder.a(gsonConverterFactory)
                // Checks the client before assigning it, so a null client throws
                // NullPointerException with the message client == null here instead of being
                // stored in field c. Key 41 repeats this check.
                Objects.requireNonNull(okHttpClient, "client == null")
                retrofitBuilder.c = okHttpClient
                val emailVerificationApi = retrofitBuilder.c().b(EmailVerificationApi::class.java)
                n_2.j(emailVerificationApi)
                val emailVerificationApiWrapper = ChatWrapper(emailVerificationApi)
                ESignatureEmailValidationViewModel(emailVerificationApiWrapper) as T
              }
              // Takes the calendar and events repositories from the view-model container and gets
              // a fresh AppDispatchers.
              37 -> {
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val calendarRepository = viewModelComponent.calendarRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val eventsRepository = viewModelComponent.eventsRepositoryProvider.get()
                val appDispatchers = AppDispatchers()
                EventsViewModel(calendarRepository, notificationSender, eventsRepository,
                        appDispatchers) as T
              }
              // EventsDataFilter is constructed with the constant 2 and combined with the events
              // source from the view-model container.
              38 -> {
                val eventsSource =
                        (parentComponent as ViewModelComponentImpl).eventsSourceProvider.get()
                val eventsDataFilter = EventsDataFilter(2)
                EventsRepository(eventsSource, eventsDataFilter) as T
              }
              // The source gets a fresh DataSourceDispatchers alongside the events interface.
              39 -> {
                val eventsApi = (parentComponent as ViewModelComponentImpl).eventsApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                EventsSource(eventsApi, dataSourceDispatchers) as T
              }
              40 -> {
                val retrofit = component.retrofitProvider.get()
                val eventsApi = retrofit.b(EventsApi::class.java)
                n_2.j(eventsApi)
                eventsApi as T
              }
              // Combines three parts: a FormsV2Repository wrapped around the forms repository from
              // singletonComponent, a new ContextKey, and a BrandRepository. The BrandRepository's
              // interface comes from a c_2(2) object set up as in key 36, except that b receives
              // the branding URL setting instead of notificationPrefs.env().
              41 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val formsRepository =
                        viewModelComponent.singletonComponent.formsRepositoryProvider.get()
                val formsV2Repository = FormsV2Repository(formsRepository)
                val contextKey = ContextKey()
                val singletonComponent = viewModelComponent.singletonComponent
                val gsonConverterFactory = singletonComponent.gsonConverterFactoryProvider.get()
                val okHttpClient = singletonComponent.okHttpClientProvider.get()
                val notificationPrefs = singletonComponent.notificationPrefsProvider.get()
                val retrofitBuilder = c_2(2)
                // Fallback passed to both preference reads below and used whenever the final
                // result is empty.
                val defaultUrl = "https://forms-api.example/"
                // An empty stored branding URL is replaced by the default.
                val storedUrl = notificationPrefs.getString("forms_branding_url", defaultUrl)
                // A non-empty first read becomes the fallback for the second read; an empty one
                // becomes null, which the elvis on the next call maps back to defaultUrl.
                val brandingUrl = if (storedUrl.isNotEmpty()) storedUrl else null
                // Reads the preference a second time and replaces any empty result with
                // defaultUrl, so b never receives an empty string from here. Trace: a stored empty
                // value gives an empty storedUrl, a null brandingUrl, and an empty second read,
                // which ifEmpty turns into defaultUrl. If both reads return the same non-empty
                // value, that value reaches b.
                retrofitBuilder.b(notificationPrefs.getString("forms_branding_url",
                        brandingUrl ?: defaultUrl).ifEmpty { defaultUrl })
                retrofitBuilder.a(gsonConverterFactory)
                Objects.requireNonNull(okHttpClient, "client == null")
                retrofitBuilder.c = okHttpClient
                val brandApi = retrofitBuilder.c().b(BrandApi::class.java)
                n_2.j(brandApi)
                // ColorParser is built with 12 here; other keys pass 2, 3, 18 or 25. The brand
                // repository combines this instance with the interface built above.
                val colorParser = ColorParser(12)
                val brandRepository = BrandRepository(brandApi, colorParser)
                FormV2DetailsViewModel(notificationSender, formsV2Repository, contextKey,
                        brandRepository) as T
              }
              // Takes the list repository from component and builds a new ColorParser with the
              // constant 2.
              42 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val formsV2ListRepository = component.formsV2ListRepositoryProvider.get()
                val colorParser = ColorParser(2)
                FormsV2ListViewModel(notificationSender, formsV2ListRepository, colorParser) as T
              }
              // Takes the forms list repository from the view-model container; the variable named
              // formsRepository holds that list repository.
              43 -> {
                val formsRepository =
                        (parentComponent as ViewModelComponentImpl).formsListRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                FormsViewModel(formsRepository, notificationSender) as T
              }
              // Builds the list repository from a ColorParser constructed with 3 and the forms
              // source from the view-model container.
              44 -> {
                val colorParser = ColorParser(3)
                val formsSource = (parentComponent as ViewModelComponentImpl).formsSourceProvider.get()
                FormsListRepository(colorParser, formsSource) as T
              }
              // Delegates to h_2.d with the view-model container's forms module and component's
              // retrofit. Keys 48, 52, 57, 70, 74, 78, 88, 93 and 97 use the same
              // module-plus-retrofit form with other h_2 functions.
              45 -> h_2.d((parentComponent as ViewModelComponentImpl).formsApiModule,
                      component.retrofitProvider.get()) as T
              // The application object comes from h_2.a on component's application context module,
              // as in keys 58, 94 and 95.
              46 -> {
                val application = h_2.a(component.applicationContextModule)
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val assessmentRepository = viewModelComponent.assessmentRepositoryProvider.get()
                val assessmentHelper = viewModelComponent.assessmentHelperProvider.get()
                GradedAssessmentViewModel(application, assessmentRepository, assessmentHelper) as T
              }
              // Builds the assessment repository over the assessment interface, plus a new
              // ContextKey.
              47 -> {
                val assessmentApi =
                        (parentComponent as ViewModelComponentImpl).assessmentApiProvider.get()
                val contextKey = ContextKey()
                AssessmentRepository(assessmentApi, contextKey) as T
              }
              // Same module form as key 45, but with the rooms retrofit provider.
              48 -> h_2.b((parentComponent as ViewModelComponentImpl).assessmentApiModule,
                      component.roomsRetrofitProvider.get()) as T
              // AssessmentHelper has no dependencies.
              49 -> AssessmentHelper() as T
              // Takes the home repository from the view-model container; everything else comes
              // from component.
              50 -> {
                val homeRepository =
                        (parentComponent as ViewModelComponentImpl).homeRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val settingsStore = component.settingsStoreProvider.get()
                val apiService = component.apiServiceProvider.get()
                HomeViewModel(homeRepository, notificationSender, settingsStore, apiService) as T
              }
              // Builds HomeRepository from the home interface in the view-model container and a
              // new HomeConverter.
              51 -> {
                val homeApi = (parentComponent as ViewModelComponentImpl).homeApiProvider.get()
                val homeConverter = HomeConverter()
                HomeRepository(homeApi, homeConverter) as T
              }
              52 -> h_2.e((parentComponent as ViewModelComponentImpl).homeApiModule,
                      component.retrofitProvider.get()) as T
              // No dependencies.
              53 -> ImageEditorViewModel() as T
              // Takes the paged source factory from the view-model container, the notification
              // sender from component, and a fresh AppDispatchers.
              54 -> {
                val pagedSourceFactory =
                        (parentComponent as ViewModelComponentImpl).pagedSourceFactoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val appDispatchers = AppDispatchers()
                LiveFeedViewModel(pagedSourceFactory, notificationSender, appDispatchers) as T
              }
              // Wraps the live feed repository from the view-model container in a
              // PagedSourceFactory.
              55 -> {
                val repository =
                        (parentComponent as ViewModelComponentImpl).liveFeedRepositoryProvider.get()
                PagedSourceFactory(repository) as T
              }
              // Builds the live feed Repository class from the interface in the view-model
              // container and a new LiveFeedMapper.
              56 -> {
                val liveFeedApi =
                        (parentComponent as ViewModelComponentImpl).liveFeedApiProvider.get()
                val liveFeedMapper = LiveFeedMapper()
                Repository(liveFeedApi, liveFeedMapper) as T
              }
              57 -> h_2.f((parentComponent as ViewModelComponentImpl).liveFeedApiModule,
                      component.retrofitProvider.get()) as T
              // Takes its coroutine scope from applicationScopeProvider, not the
              // coroutineScopeProvider that keys 18 and 33 use. Analytics is constructed new for
              // each login view model.
              58 -> {
                val application = h_2.a(component.applicationContextModule)
                val coroutineScope = component.applicationScopeProvider.get()
                val analytics = Analytics()
                val authRepository = component.authRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val sessionPrefs = component.sessionPrefsProvider.get()
                val intValue = component.intValueProvider.get()
                val appDispatchers = AppDispatchers()
                LoginViewModel(application, coroutineScope, analytics, authRepository,
                        classesViewModel, roomsInfoRepository, sessionPrefs, intValue,
                        appDispatchers) as T
              }
              // Takes fifteen constructor arguments, mostly from component. Only the LMS
              // integration config is read from the view-model container. The DtoMapper, the
              // AppDispatchers and a ColorParser built with 25 are created inline.
              59 -> {
                val authRepository = component.authRepositoryProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val apiService = component.apiServiceProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val notificationPrefs = component.notificationPrefsProvider.get()
                val dtoMapper = DtoMapper()
                val settingsStore = component.settingsStoreProvider.get()
                val intValue = component.intValueProvider.get()
                val stringValue = component.stringValueProvider.get()
                val appDispatchers = AppDispatchers()
                val colorParser = ColorParser(25)
                val lmsIntegrationConfig =
                        (parentComponent as ViewModelComponentImpl).lmsIntegrationConfigProvider.get()
                val flagManager = component.flagManagerProvider.get()
                // Uses the application scope provider, as key 58 does.
                val coroutineScope = component.applicationScopeProvider.get()
                MainActivityViewModel(authRepository, roomsInfoRepository, classesViewModel, apiService,
                        notificationSender, notificationPrefs, dtoMapper, settingsStore, intValue,
                        stringValue, appDispatchers, colorParser, lmsIntegrationConfig, flagManager,
                        coroutineScope) as T
              }
              // Passes field a of component's application context module through n_2.j, then hands
              // it with the messaging module to h_2.g. Key 81 does the same with the schools
              // module and h_2.m.
              60 -> {
                val messagingModule = (parentComponent as ViewModelComponentImpl).messagingModule
                val context = component.applicationContextModule.a
                n_2.j(context)
                h_2.g(messagingModule, context) as T
              }
              // Takes its messages repository from ViewModelComponentImpl's factory function
              // rather than a provider field, plus new ChatMapper and Analytics instances.
              61 -> {
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val messagesRepository =
                        ViewModelComponentImpl.createMessagesRepository(viewModelComponent)
                val chatMapper = ChatMapper()
                val classesViewModel = component.classesViewModelProvider.get()
                val sessionPrefs = component.sessionPrefsProvider.get()
                val analytics = Analytics()
                MessagesListViewModel(messagesRepository, chatMapper, classesViewModel, sessionPrefs,
                        analytics) as T
              }
              // Needs only the auth repository from component.
              62 -> {
                val authRepository = component.authRepositoryProvider.get()
                MessagesNotificationsViewModel(authRepository) as T
              }
              // Takes its request client from ViewModelComponentImpl's factory function, not from
              // a provider field.
              63 -> {
                val requestClient = ViewModelComponentImpl.createRequestClient(
                        parentComponent as ViewModelComponentImpl)
                MessagesThreadAttachmentsViewModel(requestClient) as T
              }
              // Pairs the chat thread repository from component with a new ChatMapper.
              64 -> {
                val chatThreadRepository = component.chatThreadRepositoryProvider.get()
                val chatMapper = ChatMapper()
                MessagesThreadDetailsViewModel(chatThreadRepository, chatMapper) as T
              }
              // Combines the rooms info and chat thread repositories with a new ChatMapper.
              65 -> {
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val chatThreadRepository = component.chatThreadRepositoryProvider.get()
                val chatMapper = ChatMapper()
                MessagesThreadMembersViewModel(roomsInfoRepository, chatThreadRepository, chatMapper) as
                        T
              }
              // Takes fourteen arguments. It reads chatThreadRepositoryProvider twice, once for
              // its own argument and once for the ResultWrapper. It builds three separate
              // AppDispatchers: the sixth and eighth arguments and the one inside ResultWrapper.
              // The assessments and forms repositories and the task scheduler come from
              // DependencyContainer's factory functions. Argument order matters: the two
              // AppDispatchers slots both accept the same type, so swapping them still compiles.
              66 -> {
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val chatThreadRepository = component.chatThreadRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val attachmentsRepository = viewModelComponent.attachmentsRepositoryProvider.get()
                val chatMapper = ChatMapper()
                val appDispatchers = AppDispatchers()
                val sessionPrefs = component.sessionPrefsProvider.get()
                val appDispatchers1 = AppDispatchers()
                val chatThreadRepository1 = component.chatThreadRepositoryProvider.get()
                val appDispatchers2 = AppDispatchers()
                val resultWrapper = ResultWrapper(chatThreadRepository1, appDispatchers2)
                val assessmentsRepository =
                        DependencyContainer.createAssessmentsRepository(component)
                val formsV2Repository = DependencyContainer.createFormsV2Repository(component)
                val scheduler = DependencyContainer.createTaskScheduler(component)
                val analytics = Analytics()
                val attachmentsUIDataMapper = AttachmentsUIDataMapper()
                MessagesThreadViewModel(roomsInfoRepository, chatThreadRepository, classesViewModel,
                        attachmentsRepository, chatMapper, appDispatchers, sessionPrefs, appDispatchers1,
                        resultWrapper, assessmentsRepository, formsV2Repository, scheduler, analytics,
                        attachmentsUIDataMapper) as T
              }
              // This view model and key 68's repository each build their own ColorParser with 18.
              67 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val newsRepository =
                        (parentComponent as ViewModelComponentImpl).newsRepositoryProvider.get()
                val colorParser = ColorParser(18)
                NewsViewModel(notificationSender, newsRepository, colorParser) as T
              }
              68 -> {
                val newsSource = (parentComponent as ViewModelComponentImpl).newsSourceProvider.get()
                val colorParser = ColorParser(18)
                NewsRepository(newsSource, colorParser) as T
              }
              // The news source gets a fresh DataSourceDispatchers alongside the news interface.
              69 -> {
                val newsApi = (parentComponent as ViewModelComponentImpl).newsApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                NewsSource(newsApi, dataSourceDispatchers) as T
              }
              70 -> h_2.h((parentComponent as ViewModelComponentImpl).newsApiModule,
                      component.retrofitProvider.get()) as T
              // Takes the notifications repository from the view-model container and the
              // notification sender from component.
              71 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val notificationsRepository =
                        (parentComponent as ViewModelComponentImpl).notificationsRepositoryProvider.get()
                NotificationsViewModel(notificationSender, notificationsRepository) as T
              }
              72 -> {
                val notificationsSource =
                        (parentComponent as ViewModelComponentImpl).notificationsSourceProvider.get()
                NotificationsRepository(notificationsSource) as T
              }
              // The notifications source gets its interface from the view-model container and a
              // fresh DataSourceDispatchers.
              73 -> {
                val notificationsApi =
                        (parentComponent as ViewModelComponentImpl).notificationsApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                NotificationsSource(notificationsApi, dataSourceDispatchers) as T
              }
              74 -> h_2.i((parentComponent as ViewModelComponentImpl).notificationsApiModule,
                      component.retrofitProvider.get()) as T
              // This is the settings NotificationsViewModel, referenced by its full package
              // because the simple name is already imported for key 71's view model.
              75 -> {
                val settingsStore = component.settingsStoreProvider.get()
                val apiService = component.apiServiceProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val colorParser = ColorParser(25)
                val notificationPrefs = component.notificationPrefsProvider.get()
                val authRepository = component.authRepositoryProvider.get()
                com.branelor.media.settings.ui.NotificationsViewModel(settingsStore, apiService,
                        notificationSender, colorParser, notificationPrefs, authRepository) as T
              }
              // Takes the pages repository from the view-model container and the notification
              // sender from component.
              76 -> {
                val pagesRepository =
                        (parentComponent as ViewModelComponentImpl).pagesRepositoryProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                PagesViewModel(pagesRepository, notificationSender) as T
              }
              // Builds PagesRepository from the pages source in the view-model container.
              77 -> {
                val pagesSource = (parentComponent as ViewModelComponentImpl).pagesSourceProvider.get()
                PagesRepository(pagesSource) as T
              }
              78 -> h_2.j((parentComponent as ViewModelComponentImpl).pagesApiModule,
                      component.retrofitProvider.get()) as T
              // Uses only values from component, plus a new DtoMapper.
              79 -> {
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val dtoMapper = DtoMapper()
                val flagManager = component.flagManagerProvider.get()
                VelvoRioViewModel(roomsInfoRepository, classesViewModel, dtoMapper, flagManager) as T
              }
              // Takes the schools repository from the view-model container; the notification
              // sender and prefs come from component.
              80 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val notificationPrefs = component.notificationPrefsProvider.get()
                val schoolsRepository =
                        (parentComponent as ViewModelComponentImpl).schoolsRepositoryProvider.get()
                SchoolsMenuViewModel(notificationSender, notificationPrefs, schoolsRepository) as T
              }
              // Same pattern as key 60, with the schools module and h_2.m.
              81 -> {
                val schoolsModule = (parentComponent as ViewModelComponentImpl).schoolsModule
                val context = component.applicationContextModule.a
                n_2.j(context)
                h_2.m(schoolsModule, context) as T
              }
              // Builds its own FormsV2Repository around the forms repository from
              // singletonComponent, as key 41 does, plus a ColorParser built with 2.
              82 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val formsRepository = (parentComponent as ViewModelComponentImpl)
                        .singletonComponent.formsRepositoryProvider.get()
                val formsV2Repository = FormsV2Repository(formsRepository)
                val colorParser = ColorParser(2)
                val notificationPrefs = component.notificationPrefsProvider.get()
                SectionsMenuViewModel(notificationSender, formsV2Repository, colorParser,
                        notificationPrefs) as T
              }
              // Takes thirteen arguments, two of them separate AppDispatchers instances in the
              // eighth and tenth positions. The assessments repository comes from
              // ViewModelComponentImpl's factory function, not from DependencyContainer's as in
              // keys 17, 66 and 95.
              83 -> {
                val authRepository = component.authRepositoryProvider.get()
                val settingsStore = component.settingsStoreProvider.get()
                val apiService = component.apiServiceProvider.get()
                val notificationSender = component.notificationSenderProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val colorParser = ColorParser(25)
                val appDispatchers = AppDispatchers()
                val notificationPrefs = component.notificationPrefsProvider.get()
                val session = AppDispatchers()
                val assessmentsRepository = ViewModelComponentImpl.createAssessmentsRepository(
                        parentComponent as ViewModelComponentImpl)
                val tokenUrlInterceptor = component.tokenUrlInterceptorProvider.get()
                val lmsRequestInterceptor = component.lmsRequestInterceptorProvider.get()
                SettingsViewModel(authRepository, settingsStore, apiService, notificationSender,
                        roomsInfoRepository, classesViewModel, colorParser, appDispatchers,
                        notificationPrefs, session, assessmentsRepository, tokenUrlInterceptor,
                        lmsRequestInterceptor) as T
              }
              // No dependencies.
              84 -> SharedMenuViewModel() as T
              // Takes the staff repository from the view-model container and a new AppDispatchers.
              85 -> {
                val notificationSender = component.notificationSenderProvider.get()
                val staffRepository =
                        (parentComponent as ViewModelComponentImpl).staffRepositoryProvider.get()
                val appDispatchers = AppDispatchers()
                StaffViewModel(notificationSender, staffRepository, appDispatchers) as T
              }
              // ResponseMapper is built with 1 here and with 13 in key 20.
              86 -> {
                val staffSource = (parentComponent as ViewModelComponentImpl).staffSourceProvider.get()
                val responseMapper = ResponseMapper(1)
                StaffRepository(staffSource, responseMapper) as T
              }
              // The staff source gets its interface from the view-model container and a fresh
              // DataSourceDispatchers.
              87 -> {
                val staffApi = (parentComponent as ViewModelComponentImpl).staffApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                StaffSource(staffApi, dataSourceDispatchers) as T
              }
              88 -> h_2.k((parentComponent as ViewModelComponentImpl).staffApiModule,
                      component.retrofitProvider.get()) as T
              // Takes seven arguments, all from component except the streams repository.
              89 -> {
                val authRepository = component.authRepositoryProvider.get()
                val streamsRepository =
                        (parentComponent as ViewModelComponentImpl).streamsRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val titleProvider = component.titleProviderProvider.get()
                val flagManager = component.flagManagerProvider.get()
                val apiService = component.apiServiceProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                StreamsViewModel(authRepository, streamsRepository, classesViewModel, titleProvider,
                        flagManager, apiService, roomsInfoRepository) as T
              }
              // Gets its navigator from ViewModelComponentImpl's factory function, whereas key 24
              // builds its navigator inline with the constant 1.
              90 -> {
                val titleProvider = component.titleProviderProvider.get()
                val assignmentNavigator = ViewModelComponentImpl.createAssignmentNavigator(
                        parentComponent as ViewModelComponentImpl)
                StreamsRepository(assignmentNavigator, titleProvider) as T
              }
              // Builds an AssignmentNavigator inline with 0 and pairs it with the submission
              // history repository from the view-model container.
              91 -> {
                val submissionHistoryRepository = (parentComponent as ViewModelComponentImpl)
                        .submissionHistoryRepositoryProvider.get()
                val dtoMapper = DtoMapper()
                val assignmentNavigator = AssignmentNavigator(dtoMapper, 0)
                SubmissionHistoryViewModel(submissionHistoryRepository, assignmentNavigator) as T
              }
              // Combines the submission interface from the view-model container with a new
              // SharedHelpers.
              92 -> {
                val submissionApi =
                        (parentComponent as ViewModelComponentImpl).submissionApiProvider.get()
                val sharedHelpers = SharedHelpers()
                SubmissionHistoryRepository(submissionApi, sharedHelpers) as T
              }
              93 -> h_2.l((parentComponent as ViewModelComponentImpl).submissionApiModule,
                      component.roomsRetrofitProvider.get()) as T
              // The application comes from h_2.a and the assessment repository from the view-model
              // container, plus a new SharedHelpers.
              94 -> {
                val application = h_2.a(component.applicationContextModule)
                val assessmentRepository =
                        (parentComponent as ViewModelComponentImpl).assessmentRepositoryProvider.get()
                val sharedHelpers = SharedHelpers()
                SubmitAssessmentViewModel(application, assessmentRepository, sharedHelpers) as T
              }
              // Takes eleven arguments. The forms and assessments repositories come from
              // DependencyContainer's factory functions. The navigator is built inline with 0, as
              // in key 91. The attachments repository and file source come from the view-model
              // container.
              95 -> {
                val application = h_2.a(component.applicationContextModule)
                val authRepository = component.authRepositoryProvider.get()
                val viewModelComponent = parentComponent as ViewModelComponentImpl
                val submissionHistoryRepository =
                        viewModelComponent.submissionHistoryRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val chatThreadRepository = component.chatThreadRepositoryProvider.get()
                val formsV2Repository = DependencyContainer.createFormsV2Repository(component)
                val assessmentsRepository =
                        DependencyContainer.createAssessmentsRepository(component)
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val dtoMapper = DtoMapper()
                val assignmentNavigator = AssignmentNavigator(dtoMapper, 0)
                val attachmentsRepository = viewModelComponent.attachmentsRepositoryProvider.get()
                val fileSource = viewModelComponent.fileSourceProvider.get()
                SubmitAssignmentViewModel(application, authRepository, submissionHistoryRepository,
                        classesViewModel, chatThreadRepository, formsV2Repository,
                        assessmentsRepository, roomsInfoRepository, assignmentNavigator,
                        attachmentsRepository, fileSource) as T
              }
              // Builds the file source from the file interface in the view-model container and a
              // new DataSourceDispatchers.
              96 -> {
                val fileSourceApi =
                        (parentComponent as ViewModelComponentImpl).fileSourceApiProvider.get()
                val dataSourceDispatchers = DataSourceDispatchers()
                FileSource(fileSourceApi, dataSourceDispatchers) as T
              }
              97 -> h_2.c((parentComponent as ViewModelComponentImpl).fileSourceApiModule,
                      component.roomsRetrofitProvider.get()) as T
              // Needs the auth repository, notification prefs and a fresh AppDispatchers.
              98 -> {
                val authRepository = component.authRepositoryProvider.get()
                val notificationPrefs = component.notificationPrefsProvider.get()
                val appDispatchers = AppDispatchers()
                TermsOfUseViewModel(authRepository, notificationPrefs, appDispatchers) as T
              }
              // Uses a ColorParser built with 25, the same constant as keys 59, 75 and 83.
              99 -> {
                val authRepository = component.authRepositoryProvider.get()
                val colorParser = ColorParser(25)
                TimezoneListViewModel(authRepository, colorParser) as T
              }
              else -> throw AssertionError(key)
            }
          }
          // Bucket 1 holds only key 100; keys 101 to 199 reach the else branch and throw
          // AssertionError.
          1 -> {
            when (key) {
              // Built entirely from component plus a new AppDispatchers, so this branch never
              // casts parentComponent.
              100 -> {
                val authRepository = component.authRepositoryProvider.get()
                val roomsInfoRepository = component.roomsInfoRepositoryProvider.get()
                val classesViewModel = component.classesViewModelProvider.get()
                val appDispatchers = AppDispatchers()
                val flagManager = component.flagManagerProvider.get()
                WardClassesViewModel(authRepository, roomsInfoRepository, classesViewModel,
                        appDispatchers, flagManager) as T
              }
              else -> throw AssertionError(key)
            }
          }
          else -> throw AssertionError(key)
        }
      }
    }
  }
}
