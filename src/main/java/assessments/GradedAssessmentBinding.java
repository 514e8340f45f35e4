/*
 * Abstract view binding for a graded assessment screen: a RecyclerView and a MaterialToolbar fixed
 * at construction, plus adapter and view model fields that are set later.
 */
package assessments;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel;
import com.google.android.material.appbar.MaterialToolbar;

import assessmentitems.GradedAssessmentAdapter;

public abstract class GradedAssessmentBinding extends r_2 {
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public GradedAssessmentAdapter adapter;
    public GradedAssessmentViewModel viewModel;

    public GradedAssessmentBinding(Object object, View view, RecyclerView recyclerView, MaterialToolbar toolbar) {
        // Unlike the row bindings, which pass 0, this binding passes 1 as the base's first
        // argument.
        super(1, view, object);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
