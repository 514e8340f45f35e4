/*
 * Suspend callback that pushes each received string into the view model's searchQuery through
 * setValue. invoke makes a fresh instance through create, which stores the string in value, and
 * runs it at once.
 */
package app.settings.ui;

import com.branelor.media.settings.ui.NotificationsViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotificationsTitleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final NotificationsViewModel model;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // A null emission gets through this cast unchanged and reaches setValue as null.
        String query = (String) value;
        this.model.searchQuery.setValue(query);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((NotificationsTitleLambda) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public NotificationsTitleLambda(NotificationsViewModel model, Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        NotificationsTitleLambda lambda = new NotificationsTitleLambda(this.model, continuation);
        lambda.value = value;
        return lambda;
    }
}
