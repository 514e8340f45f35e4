/*
 * Holds the suspended state of MainActivityViewModel.registerNotificationDevice. When resumed, it
 * stores the result, sets a flag bit and calls that method again with itself as the continuation.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityViewModelContinuation extends ContinuationImpl {
    public final MainActivityViewModel viewModel;
    public Object result;
    public int flags;
    public MainActivityViewModel viewModelRef;

    public ActivityViewModelContinuation(MainActivityViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before re-entry. Both flags and result are public so that the called
        // method can read them.
        this.flags |= Integer.MIN_VALUE;
        return MainActivityViewModel.registerNotificationDevice(viewModel, null, this);
    }
}
