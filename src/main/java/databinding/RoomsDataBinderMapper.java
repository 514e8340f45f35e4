/*
 * Turns a layout id plus the tag on a view's root into a new binding object, and turns such a tag
 * back into its layout id. getDataBinder and getLayoutId walk the same sixteen tags, each of the
 * form layout/<name>_0, in the same order. A layout added to one method therefore needs a matching
 * branch in the other. Nothing is kept between calls, and every method answers from its arguments
 * alone.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import classworkbinding.FragmentClassworkListBindingImpl;

/** Maps the class screens' data-binding layouts to their binding classes; any other layout yields null. */
public class RoomsDataBinderMapper extends DataBinderMapper {
    /**
     * A binding is built only when both the id and the root tag match. A view whose tag is null or
     * names another layout falls through to null even when the id is right.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once and compared by calling equals on the string literals, so a null
        // tag is just a miss and never throws.
        Object tag = view.getTag();
        // Example: layoutId R.layout.behavior_fragment with tag layout/behavior_fragment_0 returns
        // a new FragmentBehaviorBindingImpl around the view. The same id with tag
        // layout/behavior_fragment_1 skips every branch and ends at null.
        if (layoutId == R.layout.behavior_fragment && "layout/behavior_fragment_0".equals(tag)) {
            return new FragmentBehaviorBindingImpl(view);
        }
        if (layoutId == R.layout.behavior_activity_log_fragment && "layout/behavior_activity_log_fragment_0".equals(tag)) {
            return new FragmentBehaviorActivityLogBindingImpl(view);
        }
        if (layoutId == R.layout.student_notes_fragment && "layout/student_notes_fragment_0".equals(tag)) {
            return new StudentNotesFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.student_overview_fragment && "layout/student_overview_fragment_0".equals(tag)) {
            return new StudentOverviewFragmentBindingImpl(view);
        }
        // The classwork list binding comes from the classworkbinding package rather than this one.
        if (layoutId == R.layout.classwork_list_fragment && "layout/classwork_list_fragment_0".equals(tag)) {
            return new FragmentClassworkListBindingImpl(view);
        }
        if (layoutId == R.layout.submission_history_fragment && "layout/submission_history_fragment_0".equals(tag)) {
            return new SubmissionHistoryFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.class_info_fragment && "layout/class_info_fragment_0".equals(tag)) {
            return new ClassInfoFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.streams_fragment && "layout/streams_fragment_0".equals(tag)) {
            return new StreamsBindingImpl(view);
        }
        if (layoutId == R.layout.document_preview_fragment && "layout/document_preview_fragment_0".equals(tag)) {
            return new DocumentPreviewFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.document_details_fragment && "layout/document_details_fragment_0".equals(tag)) {
            return new DocumentDetailsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.documents_download_dialog_fragment && "layout/documents_download_dialog_fragment_0".equals(tag)) {
            return new DocumentsDownloadDialogFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.view_assignment_fragment && "layout/view_assignment_fragment_0".equals(tag)) {
            return new ViewAssignmentFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.preview_google_classroom_fragment && "layout/preview_google_classroom_fragment_0".equals(tag)) {
            return new PreviewGoogleClassroomFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.have_question_view && "layout/have_question_view_0".equals(tag)) {
            return new HaveQuestionViewBindingImpl(view);
        }
        // The last two bindings live in the assessments package and are named by their full path.
        if (layoutId == R.layout.graded_assessment_fragment && "layout/graded_assessment_fragment_0".equals(tag)) {
            return new assessments.GradedAssessmentBindingImpl(view);
        }
        if (layoutId == R.layout.submit_assessment_fragment && "layout/submit_assessment_fragment_0".equals(tag)) {
            return new assessments.SubmitAssessmentFragmentBinding(view);
        }
        // Any layout id and tag pair not listed above ends here, so callers must handle null.
        return null;
    }

    /**
     * Layouts with several root views get no binding here: this variant returns null for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup for the tags recognised by getDataBinder; for example,
     * layout/streams_fragment_0 gives R.layout.streams_fragment.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/behavior_fragment_0".equals(tag)) {
            return R.layout.behavior_fragment;
        }
        if ("layout/behavior_activity_log_fragment_0".equals(tag)) {
            return R.layout.behavior_activity_log_fragment;
        }
        if ("layout/student_notes_fragment_0".equals(tag)) {
            return R.layout.student_notes_fragment;
        }
        if ("layout/student_overview_fragment_0".equals(tag)) {
            return R.layout.student_overview_fragment;
        }
        if ("layout/classwork_list_fragment_0".equals(tag)) {
            return R.layout.classwork_list_fragment;
        }
        if ("layout/submission_history_fragment_0".equals(tag)) {
            return R.layout.submission_history_fragment;
        }
        if ("layout/class_info_fragment_0".equals(tag)) {
            return R.layout.class_info_fragment;
        }
        if ("layout/streams_fragment_0".equals(tag)) {
            return R.layout.streams_fragment;
        }
        if ("layout/document_preview_fragment_0".equals(tag)) {
            return R.layout.document_preview_fragment;
        }
        if ("layout/document_details_fragment_0".equals(tag)) {
            return R.layout.document_details_fragment;
        }
        if ("layout/documents_download_dialog_fragment_0".equals(tag)) {
            return R.layout.documents_download_dialog_fragment;
        }
        if ("layout/view_assignment_fragment_0".equals(tag)) {
            return R.layout.view_assignment_fragment;
        }
        if ("layout/preview_google_classroom_fragment_0".equals(tag)) {
            return R.layout.preview_google_classroom_fragment;
        }
        if ("layout/have_question_view_0".equals(tag)) {
            return R.layout.have_question_view;
        }
        if ("layout/graded_assessment_fragment_0".equals(tag)) {
            return R.layout.graded_assessment_fragment;
        }
        if ("layout/submit_assessment_fragment_0".equals(tag)) {
            return R.layout.submit_assessment_fragment;
        }
        // An unknown or null tag yields 0 instead of throwing.
        return 0;
    }

    /**
     * No binding id is translated: null comes back for any localId.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
