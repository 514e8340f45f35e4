/*
 * A suspend lambda that, when run, hands a new SectionsMenuFragment to MainActivity.showFragment.
 * invoke creates a fresh copy bound to the given continuation, runs its body right away and
 * returns Unit.
 */
package app.main;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.menu.sections.SectionsMenuFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import runtime.RuntimeSupport;

public final class OpenSectionsMenuAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    @Override
    public final Object invokeSuspend(Object value) {
        RuntimeSupport.checkResult(value);
        // A new fragment is built on every run, so repeated events never reuse one instance.
        SectionsMenuFragment fragment = new SectionsMenuFragment();
        MainActivity.showFragment(activity, fragment);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument reaches create, which ignores it, so only the continuation matters.
        OpenSectionsMenuAction action = (OpenSectionsMenuAction) create(first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public OpenSectionsMenuAction(MainActivity activity, Continuation continuation) {
        // The 2 is the arity: the value and the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenSectionsMenuAction(activity, continuation);
    }
}
