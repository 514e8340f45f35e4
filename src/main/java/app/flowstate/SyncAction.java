/*
 * Applies one ChatResultState to a PagingSource and a StateCallback as a suspend lambda that never
 * suspends, since every branch of invokeSuspend returns Unit. create copies the config, sink and
 * holder into a fresh instance carrying the state, and invoke builds one and runs it at once.
 * Loaded results deliver items and post loaded, errors store a retry, and loading states go out on
 * stateLive, eventLive and updateLive alike.
 */
package app.flowstate;

import java.util.List;

import app.flow.PagingAction;
import app.flow.StateCallback;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;
import app.result.ChatResultState.Loading;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import coroutines.CoroutineUtils;

import settings.SyncConfig;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object state;
	public final PagingSource holder;
	public final StateCallback sink;
	public final SyncConfig config;

	public SyncAction(
			SyncConfig syncConfig,
			StateCallback stateCallback,
			PagingSource pagingSourceBase,
			Continuation continuation
	) {
		super(2, continuation);
		this.holder = pagingSourceBase;
		this.sink = stateCallback;
		this.config = syncConfig;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		SyncAction syncJob = new SyncAction(
				this.config,
				this.sink,
				this.holder,
				continuation
		);
		syncJob.state = obj;
		return syncJob;
	}

	@Override
	public final Object invoke(Object obj, Object continuation) {
		return ((SyncAction) this.create((ChatResultState) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows if the lambda was resumed with a failure, before state is read.
		CoroutineUtils.throwOnFailure(obj);
		ChatResultState result = (ChatResultState) this.state;
		if (result instanceof ChatLoaded) {
			List<Object> listB = this.holder.getItems(result.getData());
			if (!listB.isEmpty()) {
				// The middle value is 2 when the count exceeds a third of config.size by integer
				// division, else null. With size 30, a count of 11 gives 2 and a count of 10 gives
				// null.
				this.sink.deliver(
						this.holder.getCount(result.getData()),
						this.holder.getCount(result.getData()) > this.config.size / 3
								? Integer.valueOf(2) : null,
						listB);
			}
			ChatLoaded loaded = new ChatLoaded(new Object());
			this.holder.stateLive.post(loaded);
			// Non-empty lists end here. An empty list has still had the loaded post above, and
			// then falls through to broadcast an error on the event and update channels.
			if ((!listB.isEmpty() ? loaded : null) != null) {
				return Unit.INSTANCE;
			}
			ChatError emptyError = new ChatError(new Object(), null, 0, 14, 0);
			this.holder.eventLive.post(emptyError);
			this.holder.updateLive.postLatest(emptyError);
			return Unit.INSTANCE;
		} else if (result instanceof ChatError) {
			this.holder.pending = new PagingAction(2, this.holder, this.config, this.sink);
			ChatError error = (ChatError) result;
			ChatError next = new ChatError(new Object(), error.message, error.code, 8, 0);
			this.holder.stateLive.post(next);
			this.holder.eventLive.post(next);
			this.holder.updateLive.postLatest(next);
			return Unit.INSTANCE;
		} else {
			Loading loading = new Loading(new Object());
			this.holder.stateLive.post(loading);
			this.holder.eventLive.post(loading);
			this.holder.updateLive.postLatest(loading);
			return Unit.INSTANCE;
		}
	}
}
