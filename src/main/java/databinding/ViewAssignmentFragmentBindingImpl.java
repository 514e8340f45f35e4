/*
 * Ties the comment box to the view model's draft LiveData both ways. A watcher on the box copies
 * each edit into the draft and calls updateDirty, and g() copies the draft into the box. Both
 * directions compare before writing, so a value written by one side reaches the other as equal and
 * stops there. A single dirty bit stands for all pending work: s(), setViewModel and E set it, o()
 * reads it, and g() clears it.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.submit_assignment.SubmitAssignmentViewModel;
import com.branelor.arviola.R;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Binds the comment box two ways to the view model's draft: the draft is written into the box,
 * and each edit goes back into the draft and rechecks whether there is something new to turn in.
 */
public class ViewAssignmentFragmentBindingImpl extends ViewAssignmentFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.assignment_content, 2);
        sViewsWithIds.put(R.id.tv_due_date, 3);
        sViewsWithIds.put(R.id.tv_instructions, 4);
        sViewsWithIds.put(R.id.attachments_list, 5);
        sViewsWithIds.put(R.id.et_submission, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.message_thread, 9);
        sViewsWithIds.put(R.id.action_button, 10);
        sViewsWithIds.put(R.id.add_files_button, 11);
    }

    /**
     * Only bit 1 is used; it is read and written under this binding's lock.
     */
    public long mDirtyFlags;

    public ViewAssignmentFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 12, null, sViewsWithIds));
    }

    private ViewAssignmentFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[1], (View) bindings[2], (TextView) bindings[3],
                (ExpandableTextView) bindings[4], (ExpandableAttachmentList) bindings[5], (EditText) bindings[6],
                (RecyclerView) bindings[7], (ProgressBar) bindings[8], (HaveQuestionView) bindings[9],
                (ExtendedFloatingActionButton) bindings[10], (Button) bindings[11]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        etSubmission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SubmitAssignmentViewModel viewModel = mViewModel;
                // The equality check stops a loop: when g() sets the box to the draft, this
                // callback fires with the same text and returns without touching the draft or
                // calling updateDirty. With no view model, the edit stays only in the box.
                if (viewModel == null || s.toString().equals(viewModel.getDraftLive().getValue())) return;
                // Typing "b" after "a" sets the draft to "ab"; updateDirty runs after this, so it
                // sees the new text.
                viewModel.getDraftLive().setValue(s.toString());
                viewModel.updateDirty();
            }
        });
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        G();
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel viewModel) {
        this.mViewModel = viewModel;
        // Setting a model marks everything dirty rather than one bit, so the next g() rereads the
        // draft from the new model.
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Any change reported with fieldId 0 sets the dirty bit, whatever its localFieldId; other
        // ids get false.
        if (fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        SubmitAssignmentViewModel viewModel = mViewModel;
        LiveData<String> draftLive = viewModel != null ? viewModel.getDraftLive() : null;
        K(0, draftLive);
        // With no model there is nothing to write, and the box keeps whatever text it has.
        if (draftLive == null) return;
        String draft = draftLive.getValue();
        // A null draft leaves the box alone, and an equal one is skipped so the text and cursor
        // are not reset while the user types.
        if (draft != null && !draft.equals(etSubmission.getText().toString())) {
            etSubmission.setText(draft);
        }
    }
}
