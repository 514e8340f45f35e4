/*
 * A suspend lambda that navigates the main activity to the rooms menu navigation graph without
 * arguments. invoke builds a fresh copy for the given continuation and runs its body immediately.
 */
package app.main;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.arviola.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import runtime.RuntimeSupport;

public final class OpenVelvoRioAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    @Override
    public final Object invokeSuspend(Object value) {
        RuntimeSupport.checkResult(value);
        Integer velvoRioDest = new Integer(R.id.rooms_menu_nav_graph);
        // Passes null in place of a bundle, so the graph opens with no arguments.
        MainActivity.navigate(activity, velvoRioDest, null, 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The incoming value is handed to create, which ignores it, so each run differs only in
        // its continuation.
        OpenVelvoRioAction action = (OpenVelvoRioAction) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public OpenVelvoRioAction(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenVelvoRioAction(activity, continuation);
    }
}
