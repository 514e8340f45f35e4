/*
 * Handles each DeviceInfo emitted for the session. An empty account id posts a content event.
 * Otherwise, a device with no push token gets a token fetch from Firebase Messaging, whose success
 * goes to a ViewModelCallback. A device with a token starts collecting the notification settings
 * flow in the view model's app scope, running NewDeviceNotificationContinuation on each value.
 * invoke creates a new registrar holding the device and runs it synchronously.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.google.firebase.messaging.FirebaseMessaging;

import app.flow.AuthCallback;
import device.DeviceInfo;
import utils.ChatUtils;
import flows.FlowOperators;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import platform.AppContextProvider;
import runtime.RuntimeSupport;
import settings.SettingsFlows;
import wb.SettingsStore;
import store.MessagingStore;
import tasks.ListenerExecutors;
import tasks.PendingTask;
import tasks.TaskSource;
import workers.MessagingTask;

public final class PushTokenRegistrar extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object session;
    public final MainActivityViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean z;
        String str;
        RuntimeSupport.checkResult(obj);
        DeviceInfo session = (DeviceInfo) this.session;
        // z is null when the session or its account id is null, and true only for an empty account
        // id. ChatUtils.isTrue decides how a null is read.
        if (session == null || (str = session.accountId) == null) {
            z = null;
        } else {
            z = str.length() == 0;
        }
        if (ChatUtils.isTrue(z)) {
            this.viewModel.contentEvent.post(new Object());
        } else {
            // A null session can reach this point and is then treated as having no token, which
            // triggers a fetch.
            if (session != null) {
                str = session.pushToken;
            } else {
                str = null;
            }
            if (str == null || str.length() == 0) {
                MessagingStore messagingStore = FirebaseMessaging.k;
                FirebaseMessaging instance;
                synchronized (FirebaseMessaging.class) {
                    instance = FirebaseMessaging.getInstance(AppContextProvider.defaultApp());
                }
                TaskSource source = new TaskSource();
                MessagingTask fetch = new MessagingTask(2, instance, source);
                // The fetch runs on the instance's executor f, and its outcome is read through
                // source.task right after submission.
                instance.f.execute(fetch);
                PendingTask task = source.task;
                ViewModelCallback onSuccess = new ViewModelCallback(this.viewModel, 1);
                SuccessListenerAdapter listener = new SuccessListenerAdapter(0, onSuccess);
                // Only a success listener is attached, on ListenerExecutors.DEFAULT. It forwards
                // through the adapter to a ViewModelCallback built with 1.
                task.addSuccessListener(ListenerExecutors.DEFAULT, listener);
            } else {
                SettingsStore notificationsRepository = this.viewModel.notificationsRepository;
                kotlinx.coroutines.flow.k_2 values = new SettingsFlows(notificationsRepository).values;
                AuthCallback mapped = new AuthCallback(values, 6);
                // Collection is launched in appScope, so it keeps running after this lambda
                // returns. The captured session is passed along for each settings value.
                FlowOperators.launchIn(FlowOperators.onEach(new NewDeviceNotificationContinuation(this.viewModel, session), mapped), this.viewModel.appScope);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        DeviceInfo device = (DeviceInfo) obj;
        PushTokenRegistrar registrar = (PushTokenRegistrar) create(device, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        registrar.invokeSuspend(unit);
        return unit;
    }

    public PushTokenRegistrar(MainActivityViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PushTokenRegistrar registrar = new PushTokenRegistrar(this.viewModel, continuation);
        // The device is stored before the body runs, which reads it back from this field.
        registrar.session = value;
        return registrar;
    }
}
