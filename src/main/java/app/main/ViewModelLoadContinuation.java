/*
 * Saved state for MainActivityViewModel.subscribeToNotificationChannels. Resuming stores the
 * value, sets the sign bit of flags and calls the method again with a null DeviceInfo and this
 * continuation.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;

import device.DeviceInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelLoadContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Nothing in this class sets session or viewModelRef, so both start null.
     */
    public DeviceInfo session;
    public MainActivityViewModel viewModelRef;
    public int flags;
    public final MainActivityViewModel viewModel;

    public ViewModelLoadContinuation(MainActivityViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // The DeviceInfo argument is always null on re-entry, and this continuation is passed as
        // the last argument.
        return MainActivityViewModel.subscribeToNotificationChannels(this.viewModel, (DeviceInfo) null, this);
    }
}
