/*
 * Flow wrapper over a MutableStateFlow. When collected, it wraps the downstream collector in a
 * SettingsListFlow tied to the settings view model and collects the source through that wrapper.
 */
package app.settings.ui;

import com.branelor.media.settings.ui.SettingsViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector implements Flow {
    public final int index;
    public final Flow flow;

    public final SettingsViewModel model;

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        Object unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any nonzero index selects mode 1 and zero selects mode 0; for example, index 2 gives new
        // SettingsListFlow(collector, model, 1).
        if (this.index != 0) {
            result = this.flow.collect(new SettingsListFlow(collector, model, 1), continuation);
        } else {
            result = this.flow.collect(new SettingsListFlow(collector, model, 0), continuation);
        }
        // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other completion
        // value is replaced by Unit.
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    public SettingsFlowCollector(kotlinx.coroutines.flow.MutableStateFlow flow, SettingsViewModel settingsViewModel, int index) {
        this.index = index;
        this.flow = flow;
        this.model = settingsViewModel;
    }
}
