/*
 * Suspend callback that reads a Boolean from a ChatResultState and, when it is false, hides the
 * email header, the description and both email labels and icons of a notifications settings
 * fragment. invoke creates a fresh instance through create, which stores the state in result, and
 * runs it straight away.
 */
package app.settings.ui;

import com.branelor.media.settings.ui.NotificationsSettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.ChatResultState;

public final class NotificationsVisibilityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final NotificationsSettingsFragment fragment;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // The payload is unboxed directly, so null data throws NullPointerException. A true value
        // leaves every view as it is, so nothing here ever makes these views visible again.
        if (!(Boolean) ((ChatResultState) result).getData()) {
            // 8 is View.GONE, which hides the view and removes it from layout.
            NotificationsSettingsFragment.getBinding(this.fragment).emailHeader.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).emailDescription.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).firstEmailLabel.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).secondEmailLabel.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).firstEmailIcon.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).secondEmailIcon.setVisibility(8);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((NotificationsVisibilityLambda) create((ChatResultState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public NotificationsVisibilityLambda(NotificationsSettingsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        NotificationsVisibilityLambda lambda = new NotificationsVisibilityLambda(this.fragment, continuation);
        lambda.result = value;
        return lambda;
    }
}
