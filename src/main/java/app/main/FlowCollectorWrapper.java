package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.app.main.activity.MainActivityViewModelKt;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The downstream side of {@link FilteredFlowCollector}: each value of the upstream is mapped by
 * {@code mode} with what the view model holds, then handed to {@code collector}. The modes are the view
 * model's mapping steps, in the order they stand in it:
 * 0: the organization's sections, each once (the shell's sections mapper);
 * 1: a badge count, which reads 0 while the organization is not enabled;
 * 2: the shown badges, which set the view model's notifications flag (on while there is any);
 *    Unit goes on.
 * While {@code collector} suspends, a mode's state waits in its own continuation
 * ({@link FlowContinuationN}, {@link FlowContinuationQ}, {@link FlowContinuationR}), which comes
 * back into {@link #emit} when it resumes.
 */
public final class FlowCollectorWrapper implements FlowCollector {
    public final FlowCollector collector;
    public final MainActivityViewModel model;
    public final int mode;

    public FlowCollectorWrapper(FlowCollector collector, MainActivityViewModel model, int mode) {
        this.collector = collector;
        this.model = model;
        this.mode = mode;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A continuation of this mode with the sign bit set is one coming back after a
        // suspension: its flags hold the step to go on from. Any other starts a new emit.
        switch (this.mode) {
            case 0: {
                FlowContinuationN state;
                if (continuation instanceof FlowContinuationN
                        && (((FlowContinuationN) continuation).flags & Integer.MIN_VALUE) != 0) {
                    state = (FlowContinuationN) continuation;
                    state.flags -= Integer.MIN_VALUE;
                } else {
                    state = new FlowContinuationN(this, continuation);
                }
                if (state.flags == 0) {
                    state.flags = 1;
                    return forward(MainActivityViewModelKt.map(this.model.getRoomsSectionsMapper(), (List) value), state);
                }
                return resumed(state.flags, state.result);
            }
            case 1: {
                FlowContinuationQ state;
                if (continuation instanceof FlowContinuationQ
                        && (((FlowContinuationQ) continuation).flags & Integer.MIN_VALUE) != 0) {
                    state = (FlowContinuationQ) continuation;
                    state.flags -= Integer.MIN_VALUE;
                } else {
                    state = new FlowContinuationQ(this, continuation);
                }
                if (state.flags == 0) {
                    state.flags = 1;
                    boolean enabled = Boolean.TRUE.equals(this.model.getOrganizationState().getValue());
                    return forward(enabled ? value : Integer.valueOf(0), state);
                }
                return resumed(state.flags, state.result);
            }
            default: {
                FlowContinuationR state;
                if (continuation instanceof FlowContinuationR
                        && (((FlowContinuationR) continuation).flags & Integer.MIN_VALUE) != 0) {
                    state = (FlowContinuationR) continuation;
                    state.flags -= Integer.MIN_VALUE;
                } else {
                    state = new FlowContinuationR(this, continuation);
                }
                if (state.flags == 0) {
                    state.flags = 1;
                    this.model.setNotificationsFlag(!((Collection) value).isEmpty());
                    return forward(Unit.INSTANCE, state);
                }
                return resumed(state.flags, state.result);
            }
        }
    }

    /** Hands {@code mapped} to the downstream collector; a suspension is passed up, anything else ends the emit. */
    private Object forward(Object mapped, Continuation state) {
        Object emitted = this.collector.emit(mapped, state);
        return emitted == CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : Unit.INSTANCE;
    }

    /** The end of an emit the downstream collector suspended: its failure is rethrown. */
    private static Object resumed(int step, Object result) {
        if (step != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
