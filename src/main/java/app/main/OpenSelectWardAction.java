/*
 * A suspend lambda that navigates the main activity to the global select-ward destination with
 * arguments holding isGuardian set to true. invoke makes a fresh copy for the continuation and
 * runs it at once.
 */
package app.main;

import android.os.Bundle;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.arviola.R;

import utils.ChatUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import runtime.RuntimeSupport;

public final class OpenSelectWardAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    @Override
    public final Object invokeSuspend(Object value) {
        RuntimeSupport.checkResult(value);
        Bundle emptyArgs = new Bundle();
        Integer selectWardDest = new Integer(R.id.action_global_select_ward);
        Pair[] argPairs = new Pair[]{
                new Pair("isGuardian", Boolean.TRUE)
        };
        // The bundle comes from ChatUtils.bundleOf with a single pair, so the destination receives
        // only the isGuardian flag.
        Bundle args = ChatUtils.bundleOf(argPairs);
        MainActivity.navigate(activity, selectWardDest, args, 4);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value only reaches create, which drops it, so every run navigates identically.
        OpenSelectWardAction action = (OpenSelectWardAction) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public OpenSelectWardAction(MainActivity activity, Continuation continuation) {
        // The 2 is the arity, counting the value and the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenSelectWardAction(activity, continuation);
    }
}
