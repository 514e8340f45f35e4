/*
 * Concrete binding that keeps the accept button in step with the view model. E records changes as
 * dirty bits: 1 for the scrolled LiveData and 2 for loading. g takes and clears those bits under a
 * lock, then enables the button only when the scrolled check yields true and the loading check
 * does not. s forces a rebind with bit 8, which also attaches the click callback, and a click
 * launches the accept-terms chain in the view model's scope.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import app.auth.AcceptTermsFlowContinuation;
import app.auth.AuthRepository;
import coroutines.CoroutineUtils;
import flows.FlowHelper;
import app.ui.callback.OnClickHandler;
import app.ui.listener.ClickListener;

import com.branelor.auth.login.ui.TermsOfUseViewModel;
import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.flow.k_2;

import login.flow.AcceptTermsContinuation;

public final class TermsOfUseBindingImpl extends TermsOfUseBinding implements OnClickHandler {
    /**
     * Maps three layout ids to slot indices 2, 3 and 4. The private constructor reads slots 3 and
     * 4 as the close button and WebView, so these numbers must stay in step with it.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit meanings: 1 means scrolled changed, 2 means loading changed and 8 means a full rebind. g
     * adds 16 or 32 only to its local copy, and every access is guarded by synchronized(this).
     */
    public long mDirtyFlags;
    public final ClickListener mCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.arviola.R.id.title, 2);
        sparseIntArray.put(com.branelor.arviola.R.id.btn_close, 3);
        sparseIntArray.put(com.branelor.arviola.R.id.wv_terms_of_use, 4);
    }

    public TermsOfUseBindingImpl(View view) {
        // The 5 matches the five slots, 0 through 4, that the private constructor indexes.
        this(view, r_2.z(view, 5, null, sViewsWithIds));
    }

    private TermsOfUseBindingImpl(View view, Object[] objArr) {
        super(null, view, (MaterialButton) objArr[1], (MaterialButton) objArr[3], (WebView) objArr[4]);
        // This all-bits value is overwritten by s() at the end of the constructor, leaving only
        // bit 8.
        this.mDirtyFlags = -1L;
        this.acceptButton.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding id, so it can be retrieved
        // from the view.
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        // Created once and reused; g attaches it to the accept button whenever bit 8 is pending.
        this.mCallback = new ClickListener(1, 4, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        switch (localFieldId) {
            case 0: {
                LiveData acceptedData = (LiveData) obj;
                // Slot 0 is the scrolled LiveData that g passes to K(0, ...). Only fieldId 0 marks
                // bit 1; any other id leaves the flags alone and reports false.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
            case 1: {
                LiveData termsData = (LiveData) obj;
                return onTermsChanged(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * Handles slot 1, the loading LiveData: fieldId 0 sets bit 2 and returns true, and anything
     * else returns false.
     */
    public final boolean onTermsChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // app.ui.callback.OnClickHandler
    public final void onClick(int sourceId) {
        // sourceId is ignored, and with no view model bound a click does nothing.
        TermsOfUseViewModel termsOfUseViewModel = this.viewModel;
        if (termsOfUseViewModel != null) {
            AuthRepository authRepository = termsOfUseViewModel.getAuthRepository();
            // Each click builds a fresh chain from the view model's AuthRepository and launches it
            // in the view model's scope.
            k_2 acceptFlow = new k_2(new AcceptTermsFlowContinuation(authRepository, null));
            FlowHelper.launchIn(FlowHelper.onEach(new AcceptTermsContinuation(termsOfUseViewModel, null), acceptFlow), CoroutineUtils.scopeOf(termsOfUseViewModel));
        }
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        long flags;
        LiveData termsData;
        LiveData acceptedData;
        boolean accepted;
        // The snapshot and clear happen in one locked step, so bits that E sets during the rebind
        // are kept for the next pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TermsOfUseViewModel termsOfUseViewModel = this.viewModel;
        // Bits 1, 2 and 8 fall inside mask 15, and any of them means the scrolled value must be
        // reread.
        long changedFlags = flags & 15;
        if (changedFlags != 0) {
            if (termsOfUseViewModel != null) {
                acceptedData = termsOfUseViewModel.getScrolled();
            } else {
                acceptedData = null;
            }
            K(0, acceptedData);
            accepted = r_2.I(acceptedData != null ? (Boolean) acceptedData.getValue() : null);
            // Records the outcome as bit 32 (accepted) or bit 16 (not accepted) in the local copy;
            // bit 32 gates the loading read below.
            if (changedFlags != 0) {
                if (accepted) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
        } else {
            accepted = false;
        }
        long termsFlag = 32 & flags;
        boolean enabled = false;
        // Loading is read only when accepted is true; otherwise enabled stays false without
        // consulting it.
        if (termsFlag != 0) {
            if (termsOfUseViewModel != null) {
                termsData = termsOfUseViewModel.getLoading();
            } else {
                termsData = null;
            }
            K(1, termsData);
            if (!r_2.I(termsData != null ? (Boolean) termsData.getValue() : null)) {
                enabled = true;
            }
        }
        long updatedFlags = flags & 15;
        // Example: flags 1 with accepted true becomes 33, a false loading check gives enabled
        // true, and the button is enabled. With accepted false, flags become 17 and the button is
        // disabled.
        if (updatedFlags == 0 || !accepted) {
            enabled = false;
        }
        if (updatedFlags != 0) {
            this.acceptButton.setEnabled(enabled);
        }
        // Bit 8 appears only after s(), so the listener is attached on a full rebind and not on
        // ordinary data changes.
        if ((flags & 8) != 0) {
            this.acceptButton.setOnClickListener(this.mCallback);
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean o() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.r_2
    public final void s() {
        synchronized (this) {
            // Replaces any pending bits with bit 8. Because 8 lies inside mask 15, the next g
            // recomputes everything and reattaches the listener.
            this.mDirtyFlags = 8L;
        }
        G();
    }
}
