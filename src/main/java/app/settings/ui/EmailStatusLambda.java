/*
 * Suspend callback that takes two booleans and sets the first and second email status text views
 * of a notifications settings fragment to the email-on or email-off string. invoke copies the
 * flags into a fresh instance bound to the given continuation, runs its body at once and returns
 * Unit.
 */
package app.settings.ui;

import android.widget.TextView;

import com.branelor.arviola.R;
import com.branelor.media.settings.ui.NotificationsSettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class EmailStatusLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Each flag picks R.string.email_on when true and R.string.email_off when false, for its own
     * row only.
     */
    public boolean firstOn;
    public boolean secondOn;
    public final NotificationsSettingsFragment fragment;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        // The binding is fetched again for each view rather than cached, so both rows read the
        // fragment's current binding.
        TextView emailView1 = NotificationsSettingsFragment.getBinding(this.fragment).firstEmailStatus;
        NotificationsSettingsFragment fragment1 = this.fragment;
        int textRes1 = firstOn
                ? R.string.email_on
                : R.string.email_off;
        emailView1.setText(fragment1.getString(textRes1));

        TextView emailView2 = NotificationsSettingsFragment.getBinding(this.fragment).secondEmailStatus;
        NotificationsSettingsFragment fragment2 = this.fragment;
        int textRes2 = secondOn
                ? R.string.email_on
                : R.string.email_off;
        emailView2.setText(fragment2.getString(textRes2));

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // These unboxing casts throw if either argument is null or not a Boolean.
        boolean f = (Boolean) first;
        boolean s = (Boolean) second;
        EmailStatusLambda lambda = new EmailStatusLambda(this.fragment, (Continuation) continuation);
        lambda.firstOn = f;
        lambda.secondOn = s;
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public EmailStatusLambda(NotificationsSettingsFragment fragment, Continuation continuation) {
        super(3, continuation);
        this.fragment = fragment;
    }
}
