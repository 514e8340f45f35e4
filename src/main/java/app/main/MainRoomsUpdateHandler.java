/*
 * Reacts to each ChatResultState for the main screen. For a loaded list of room groups with a last
 * sync time set, it finds the group whose id equals that time and takes that group's first
 * NOTIFICATIONS notice. It then sets the organization id and opens a section for that notice.
 * After that it turns the subscription off and, when asked, launches a room refresh. An error
 * posts a splash-screen error string, and any other state turns the subscription back on.
 */
package app.main;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.arviola.R;

import java.util.Iterator;
import java.util.List;

import utils.ChatUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import coroutines.CoroutineUtils;
import organization.OrganizationRepository;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;
import rooms.NoticeType;
import rooms.RoomGroup;
import rooms.RoomNotice;
import runtime.RuntimeSupport;

public final class MainRoomsUpdateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivityViewModel viewModel;
    public final boolean shouldRefresh;
    /**
     * The state passed to invoke, set by create before the body runs.
     */
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        long time;
        RuntimeSupport.checkResult(obj);
        ChatResultState rooms = (ChatResultState) this.result;
        if (rooms instanceof ChatLoaded) {
            Iterable<RoomGroup> groups = (List<RoomGroup>) rooms.data();
            time = this.viewModel.lastSyncTime;
            // Acts only when ChatUtils.isSet accepts lastSyncTime. Otherwise it goes straight to
            // disabling the subscription.
            if (ChatUtils.isSet(new Long(time))) {
                Iterator it = groups.iterator();
                RoomGroup group = null;

                // Linear search: the first group whose id equals lastSyncTime wins, and group
                // stays null if no group matches.
                while (it.hasNext()) {
                    Object item = it.next();
                    RoomGroup candidate = (RoomGroup) item;
                    long timestamp = candidate.id;
                    time = this.viewModel.lastSyncTime;
                    if (timestamp == time) {
                        group = (RoomGroup) item;
                        break;
                    }
                }

                RoomNotice notification = null;
                if (group != null) {
                    Iterable<RoomNotice> notices = (Iterable<RoomNotice>) group.notices;
                    // A null notices list is treated like a list with no NOTIFICATIONS notice, so
                    // notification stays null.
                    if (notices != null) {
                        Iterator it2 = notices.iterator();
                        Object itemNotification = null;

                        while (it2.hasNext()) {
                            Object item2 = it2.next();
                            RoomNotice candidateNotice = (RoomNotice) item2;
                            if (candidateNotice.type == NoticeType.NOTIFICATIONS) {
                                itemNotification = item2;
                                break;
                            }
                        }

                        notification = (RoomNotice) itemNotification;
                    }
                }

                time = this.viewModel.lastSyncTime;
                // The organization id is set before the section is opened, using the same
                // lastSyncTime that matched the group id.
                this.viewModel.organizationRepository.setOrganizationId(time);
                Long notificationId = notification != null ? new Long(notification.id) : null;
                // notificationId is null when no group or notice matched. In that case
                // ChatUtils.orZero receives null.
                OrganizationRepository.openSection(this.viewModel.organizationRepository, ChatUtils.orZero(notificationId), null, null, 6);
            }

            // Runs for every loaded state, whether or not a sync time was set.
            this.viewModel.setSubscriptionEnabled(false);
            if (this.shouldRefresh) {
                // The refresh is launched in the view model's scope, not awaited within this body.
                CoroutineUtils.launch(RuntimeSupport.scopeOf(this.viewModel), null, 0, new RefreshRoomsAction(this.viewModel, null), 3);
            }
        }

        if (rooms instanceof ChatError) {
            Object errorValues = rooms.data();
            // Only the error string is posted; the error data is read but not passed on.
            this.viewModel.loadingEvent.post(R.string.error_splashscreen);
        }

        // Any state that is neither loaded nor an error re-enables the subscription.
        if (!(rooms instanceof ChatError) && !(rooms instanceof ChatLoaded)) {
            Object remainingValues = rooms.data();
            this.viewModel.setSubscriptionEnabled(true);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // Each call gets a new handler from create, so no two emissions share a result field.
        MainRoomsUpdateHandler handler = (MainRoomsUpdateHandler) create((ChatResultState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public MainRoomsUpdateHandler(MainActivityViewModel viewModel, boolean shouldRefresh, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MainRoomsUpdateHandler handler = new MainRoomsUpdateHandler(this.viewModel, this.shouldRefresh, continuation);
        handler.result = value;
        return handler;
    }
}
