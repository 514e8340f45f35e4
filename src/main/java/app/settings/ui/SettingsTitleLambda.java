/*
 * Suspend callback that shows the current language from each SettingsUiState in the settings
 * fragment's languageValue text view. invoke makes a fresh instance through create, which stores
 * the state, and runs it at once.
 */
package app.settings.ui;

import android.widget.TextView;

import com.branelor.media.settings.ui.SettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import model.Language;

public final class SettingsTitleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final SettingsFragment fragment;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        // The cast throws if the value is not a SettingsUiState, and a null state fails on the
        // field read below.
        SettingsUiState uiState = (SettingsUiState) state;

        TextView titleView = SettingsFragment.getBinding(fragment).languageValue;
        Language currentLanguage = uiState.currentLanguage;
        // A missing language and a null name both show an empty string, so the text view is always
        // set and never keeps a stale value.
        String languageName = currentLanguage != null ? currentLanguage.name : null;
        titleView.setText(languageName != null ? languageName : "");

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SettingsTitleLambda) create((SettingsUiState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public SettingsTitleLambda(SettingsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SettingsTitleLambda lambda = new SettingsTitleLambda(this.fragment, continuation);
        lambda.state = value;
        return lambda;
    }
}
