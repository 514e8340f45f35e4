/*
 * Suspend callback that takes a ChatResultState carrying a NotificationPreferenceResponseDTO and,
 * only for ChatLoaded, turns the DTO into a NotificationPreference and passes it to the view
 * model's AuthRepository through updatePreference. Any other state leaves the repository
 * untouched. invoke builds a fresh instance through create, which stores the state in result, then
 * runs its body at once.
 */
package app.settings.ui;

import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO;
import com.branelor.media.settings.ui.MessagesNotificationsViewModel;

import app.auth.AuthRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import preference.NotificationPreference;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;
import utils.ChatUtils;

public final class MessagesPreferenceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final MessagesNotificationsViewModel model;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        // The cast throws ClassCastException if the value is anything other than a
        // ChatResultState.
        ChatResultState chatState = (ChatResultState) result;
        if (chatState instanceof ChatError) {
            NotificationPreferenceResponseDTO dto = (NotificationPreferenceResponseDTO) chatState.getData();
            ChatError error = (ChatError) chatState;
        } else if (chatState instanceof ChatLoaded) {
            NotificationPreferenceResponseDTO dto = (NotificationPreferenceResponseDTO) chatState.getData();
            AuthRepository repository = this.model.authRepository;
            // Null service or channel becomes an empty string, and enabled reaches
            // ChatUtils.orFalse as null when the DTO is null; for example, a loaded state with
            // null data yields a preference with empty service and channel.
            String service = dto != null ? dto.getService() : null;
            String channel = dto != null ? dto.getChannel() : null;
            NotificationPreference notification = new NotificationPreference(service == null ? "" : service, channel == null ? "" : channel, ChatUtils.orFalse(dto != null ? dto.getEnabled() : null));
            repository.updatePreference(notification);
        } else {
            NotificationPreferenceResponseDTO dto = (NotificationPreferenceResponseDTO) chatState.getData();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object chatState, Object continuation) {
        ((MessagesPreferenceLambda) create((ChatResultState) chatState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public MessagesPreferenceLambda(MessagesNotificationsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.model = viewModel;
    }

    @Override
    public final Continuation create(Object chatState, Continuation $completion) {
        MessagesPreferenceLambda lambda = new MessagesPreferenceLambda(this.model, $completion);
        lambda.result = chatState;
        return lambda;
    }
}
