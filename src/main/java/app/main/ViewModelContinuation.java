/*
 * Holds the suspended state of MainActivityViewModel.loadNotificationItems. On resume it records
 * the result, sets the sign bit of flags and calls that method again with itself.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public final MainActivityViewModel viewModel;
    public Object result;
    /**
     * This constructor does not set it, so it starts null.
     */
    public MainActivityViewModel viewModelRef;
    public int flags;

    public ViewModelContinuation(MainActivityViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The bit is set before the call so the flag is in place when the method reads this
        // continuation.
        this.flags |= Integer.MIN_VALUE;
        return viewModel.loadNotificationItems(this);
    }
}
