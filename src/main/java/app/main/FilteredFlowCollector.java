/*
 * A Flow that hands collection to an upstream flow. It wraps the downstream collector in a
 * FlowCollectorWrapper that is bound to the view model and tagged with the mode chosen at
 * construction. collect returns COROUTINE_SUSPENDED when the upstream suspends, and returns Unit
 * once the upstream has finished.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlowCollector implements Flow {
    /**
     * The mode given to each wrapper. Only 0 and 1 have their own cases, and every other value
     * falls to the default branch.
     */
    public final int index;
    public final Flow upstream;
    public final MainActivityViewModel viewModel;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.index;
        Flow upstream = this.upstream;
        MainActivityViewModel model = this.viewModel;

        switch (i) {
            case 0:
                Object collected = upstream.collect(
                        new FlowCollectorWrapper(collector, model, 0),
                        continuation
                );
                // Returning the suspend marker lets the caller suspend. Any other return means the
                // upstream has finished, so Unit is returned in its place.
                return collected == suspended ? collected : result;
            case 1:
                Object collected1 = upstream.collect(
                        new FlowCollectorWrapper(collector, model, 1),
                        continuation
                );
                return collected1 == suspended ? collected1 : result;
            // Example: mode 7 also builds a wrapper tagged 2.
            default:
                Object collected2 = upstream.collect(
                        new FlowCollectorWrapper(collector, model, 2),
                        continuation
                );
                return collected2 == suspended ? collected2 : result;
        }
    }

    public FilteredFlowCollector(Flow upstream, MainActivityViewModel model, int mode) {
        this.index = mode;
        this.upstream = upstream;
        this.viewModel = model;
    }
}
