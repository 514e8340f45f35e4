/*
 * Collects flow values in one of two modes, fixed by the constructor used. Mode 1 re-emits each
 * value to a downstream collector inside a given coroutine context. Mode 0 turns each
 * ChatResultState into updates on a PagingSource. A loaded result clears the retry, passes the
 * items and next page key to a ResultCallback and posts a loaded state. An error stores a retry
 * and posts the error, and any other state posts loading. Fields a mode does not use stay null.
 */
package app.flowstate;

import java.util.List;

import app.flow.PagingAction;
import app.flow.ResultCallback;
import app.paging.PageState;
import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;
import app.result.ChatResultState.Loading;

import collectors.EmitLambda;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import flows.FlowUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class EventCollector implements FlowCollector {

	// 0: forwards load results to a paging source, 1: re-emits values downstream in the given context
	public final int kind;

	public final Function2 act;

	public EventCollector(FlowCollector downstream, CoroutineContext context) {
		this.kind = 1;
		this.context = context;
		// Computed once here so every emit reuses the same thread-context value.
		this.countOrNull = ThreadContextKt.threadContextElements(context);
		this.act = new EmitLambda(downstream, null);
		this.pagingSourceBase = null;
		this.collector = null;
		this.pageState = null;
	}

	public final CoroutineContext context;

	public final Object countOrNull;

	@Override
	public final Object emit(Object it, Continuation continuation) {
		if (this.kind == 0) {
			return this.onState((ChatResultState) it, continuation);
		}
		return this.emitRefInline(it, continuation);
	}

	public final Object emitRefInline(Object item, Continuation continuation) {
		Object work = FlowUtils.collect(this.context, item, this.countOrNull, this.act, continuation);
		// The suspension marker is passed back unchanged so the caller suspends; any other result
		// is reported as Unit.
		return work == CoroutineSingletons.COROUTINE_SUSPENDED ? work : Unit.INSTANCE;
	}

	public EventCollector(PagingSource pagingSourceBase, ResultCallback resultCallback, PageState pageState) {
		this.kind = 0;
		this.pagingSourceBase = pagingSourceBase;
		this.collector = resultCallback;
		this.pageState = pageState;
		this.act = null;
		this.context = null;
		this.countOrNull = null;
	}

	public final PagingSource pagingSourceBase;

	public final ResultCallback collector;

	public final PageState pageState;

	public final Object onState(ChatResultState it, Continuation continuation) {
		if (!(it instanceof ChatLoaded)) {
			if (it instanceof ChatError) {
				// Stored so a later runPendingAction on the holder reruns this page load.
				this.pagingSourceBase.pending = new PagingAction(1, this.pagingSourceBase, this.pageState, this.collector);
				ChatError error = (ChatError) it;
				ChatError next = new ChatError(new Object(), error.message, error.code, 8, 0);
				this.pagingSourceBase.stateLive.post(next);
				return Unit.INSTANCE;
			} else {
				this.pagingSourceBase.stateLive.post(new Loading(new Object()));
				return Unit.INSTANCE;
			}
		}
		this.pagingSourceBase.pending = null;
		List items = this.pagingSourceBase.getItems(it.getData());
		// The next key is page plus one while that does not pass the limit, else null. With page 2
		// and a limit of 3 the key is 3; with page 3 it becomes null.
		this.collector.deliver((1 + ((Number) this.pageState.page).intValue() <= this.pagingSourceBase.getLimit(it.getData()))
						? Integer.valueOf(1 + ((Number) this.pageState.page).intValue())
						: null,
				items);
		this.pagingSourceBase.stateLive.post(new ChatLoaded(new Object()));
		return Unit.INSTANCE;
	}
}
