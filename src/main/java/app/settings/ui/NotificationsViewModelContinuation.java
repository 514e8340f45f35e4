/*
 * Resumption frame for NotificationsViewModel.getNotificationGroups: on resume it records the
 * result, sets the sign bit of label and calls getNotificationGroups again on the owning view
 * model, passing itself as the continuation.
 */
package app.settings.ui;

import com.branelor.media.settings.ui.NotificationsViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationsViewModelContinuation extends ContinuationImpl {
    public NotificationsViewModel viewModel;
    public Object result;
    public final NotificationsViewModel ownerViewModel;
    public int label;

    public NotificationsViewModelContinuation(NotificationsViewModel ownerViewModel, Continuation continuation) {
        super(continuation);
        this.ownerViewModel = ownerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.ownerViewModel.getNotificationGroups(this);
    }
}
