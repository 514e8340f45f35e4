/*
 * Holds what one fragment's injection needs: the app singleton, the activity's scope holder, and
 * the activity component that built it, all passed in by that component's fragment builder. Hilt
 * calls the inject method that matches the fragment's type. The two methods with bodies here
 * assign fields from newly constructed objects, not from the singleton's providers. View-model
 * creation for the fragment goes back through the activity component, so the fragments and their
 * activity draw on one set of keys and one component builder.
 */
package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * One fragment's component (Hilt's FragmentComponent): it injects the fragment and gives Hilt's
 * view-model factory of the fragment the same view models as its activity's component.
 *
 * The documents list's injector sets its download manager and mapper; the others inject nothing.
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: DependencyContainer,
    @JvmField val scopeHolder: ScopeHolder,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment,
) : FragmentComponent, jo.a_2,
    DefaultViewModelFactories.FragmentEntryPoint,
    classes.SelectClassBottomSheetInjector,
    classes.SelectWardClassFragmentInjector,
    wardsmenu.SelectWardBottomSheetInjector,
    com.branelor.classsectionmenu.VelvoRioFragmentInjector,
    com.branelor.media.athletics.ui.AthleticsFragmentInjector,
    com.branelor.pbis.behavior.BehaviorActivityLogFragmentInjector,
    com.branelor.pbis.behavior.BehaviorFragmentInjector,
    com.branelor.classwork.ui.ClassworkListFragmentInjector,
    com.branelor.rooms.class_info.ui.ClassInfoFragmentInjector,
    com.branelor.rooms.assessments.graded_view.GradedAssessmentFragmentInjector,
    com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragmentInjector,
    com.branelor.media.dining.ui.DiningFragmentInjector,
    com.branelor.materials.documents.ui.DocumentDetailsFragmentInjector,
    com.branelor.materials.documents.ui.DocumentsBottomSheetDialogInjector,
    com.branelor.attachments.AttachmentsBottomSheetDialogInjector,
    com.branelor.materials.documents.ui.DocumentsFragmentInjector,
    com.branelor.materials.documents.ui.DocumentPreviewFragmentInjector,
    com.branelor.media.forms_v2.details.ESignatureEmailValidationFragmentInjector,
    com.branelor.media.forms_v2.details.FormV2DetailsFragmentInjector,
    com.branelor.media.forms.ui.FormsFragmentInjector,
    com.branelor.media.forms_v2.ui.FormsV2ListFragmentInjector,
    com.branelor.app.live_feed.ui.LiveFeedFragmentInjector,
    com.branelor.chat.ui.MessagesListFragmentInjector,
    com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragmentInjector,
    com.branelor.chat.ui.MessagesThreadDetailsFragmentInjector,
    com.branelor.media.notifications.ui.NotificationsFragmentInjector,
    com.branelor.app.submit_assignment.PreviewGoogleClassroomFragmentInjector,
    com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialogInjector,
    com.branelor.chat.ui.ReportMessageFragmentInjector,
    com.branelor.app.main.menu.schools.SchoolsMenuFragmentInjector,
    com.branelor.app.main.menu.sections.SectionsMenuFragmentInjector,
    com.branelor.app.main.menu.schools.SelectSchoolsDialogFragmentInjector,
    com.branelor.media.settings.ui.SettingsFragmentInjector,
    com.branelor.rooms.streams.ui.StreamsFragmentInjector,
    com.branelor.pbis.behavior.StudentNotesFragmentInjector,
    com.branelor.pbis.behavior.StudentOverviewFragmentInjector,
    com.branelor.app.submit_assignment.SubmissionHistoryFragmentInjector,
    com.branelor.app.submit_assignment.ViewAssignmentFragmentInjector,
    com.branelor.media.events.ui.EventsFragmentInjector,
    com.branelor.media.staff.ui.StaffFragmentInjector,
    com.branelor.media.staff.ui.StaffDetailFragmentInjector,
    com.branelor.app.home.ui.HomeFragmentInjector,
    com.branelor.app.home.combined.ui.CombinedFeedFragmentInjector,
    com.branelor.media.news.ui.NewsFragmentInjector,
    com.branelor.media.news.ui.NewsDetailsFragmentInjector {

    // Each call constructs a fresh DocumentMapper and DownloadFileManager. So two
    // DocumentsFragment instances never share them, nor does one recreated after a configuration
    // change.
    override fun injectDocumentsFragment(fragment: com.branelor.materials.documents.ui.DocumentsFragment) {
        fragment.mapper = app.documentmapper.DocumentMapper()
        fragment.downloadFileManager = files.DownloadFileManager()
    }

    // This fragment gets only a download manager, also newly made for each injection. It is not
    // the one given to a DocumentsFragment, so the list and the preview each hold their own.
    override fun injectDocumentPreviewFragment(fragment: com.branelor.materials.documents.ui.DocumentPreviewFragment) {
        fragment.downloadFileManager = files.DownloadFileManager()
    }

    // Delegates rather than building its own factory, so the fragment sees the keys from
    // ViewModelComponentImpl.VIEW_MODEL_KEYS and the builder from the shared scope holder. Each
    // call on the activity component makes a new factory-factory, and nothing is cached between
    // calls.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
