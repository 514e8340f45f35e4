/*
 * Casts the preview screen's seven views from an index array and tags the root; its four overrides
 * do no binding work. s() and g() are empty, o() returns false and E() accepts no field change, so
 * nothing in this class writes to the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.appbar.MaterialToolbar;

/** The Google Classroom preview's views; the screen fills them from its arguments, nothing is bound. */
public class PreviewGoogleClassroomFragmentBindingImpl extends PreviewGoogleClassroomFragmentBinding {
    /**
     * Ties each view id to the array index cast in the private constructor, 1 for the toolbar
     * through 7 for the attachments list.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.tv_due_date, 3);
        sViewsWithIds.put(R.id.tv_instructions_title, 4);
        sViewsWithIds.put(R.id.tv_instructions, 5);
        sViewsWithIds.put(R.id.tv_attachment_title, 6);
        sViewsWithIds.put(R.id.attachments_list, 7);
    }

    public PreviewGoogleClassroomFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 8, null, sViewsWithIds));
    }

    /**
     * Ends after tagging the root with no s() call, which would do nothing anyway since s() is
     * empty.
     */
    private PreviewGoogleClassroomFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[1], (View) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (ExpandableTextView) bindings[5], (TextView) bindings[6], (ExpandableAttachmentList) bindings[7]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void s() {
    }

    @Override
    public boolean o() {
        // No dirty state is ever kept, so this always reports none.
        return false;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public void g() {
    }
}
