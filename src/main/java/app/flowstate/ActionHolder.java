/*
 * Holds one paging source in current and forwards clear, start and pending-action calls to it,
 * casting it by the type fixed at construction. Each forwarding method does nothing when current
 * is null. If current's class does not match type, the cast throws ClassCastException. Subclasses
 * expose their concrete sources through the two abstract getters.
 */
package app.flowstate;

import androidx.lifecycle.b1_2;

import app.base.ViewModelBase;
import app.flow.SourceBase;

import kotlin.jvm.functions.Function0;

public abstract class ActionHolder extends ViewModelBase {
		public SourceBase current;

		// 0: current is a PagingSource, otherwise an AltPagingSource
		public final int type;

		public final b1_2 liveData;

		public final b1_2 liveDataAlt;

		public ActionHolder(int type) {
			super();
			this.type = type;
			// both fields refer to the same live data instance
			this.liveData = new b1_2();
			this.liveDataAlt = this.liveData;
		}

		public final void clearSubscription() {
			if (this.type == 0) {
				PagingSource pagingSource = (PagingSource) this.current;
				if (pagingSource != null) {
					pagingSource.subscription.set(null);
				}
				return;
			}

			AltPagingSource pagingAltStateHolder = (AltPagingSource) this.current;
			if (pagingAltStateHolder != null) {
				pagingAltStateHolder.subscription.set(null);
			}
		}

		public final void onStart() {
			if (this.type == 0) {
				PagingSource pagingSource = (PagingSource) this.current;
				if (pagingSource != null) {
					pagingSource.start();
				}
				return;
			}

			AltPagingSource pagingAltStateHolder = (AltPagingSource) this.current;
			if (pagingAltStateHolder != null) {
				pagingAltStateHolder.start();
			}
		}

		/**
		 * Takes the stored action and nulls the field before invoking it. The action therefore
		 * runs at most once, and any new action it stores during its run is kept rather than
		 * wiped.
		 */
		public final void runPendingAction() {
			if (this.type == 0) {
				PagingSource pagingSource = (PagingSource) this.current;
				if (pagingSource != null) {
					Function0 function0 = pagingSource.pending;
					pagingSource.pending = null;
					if (function0 != null) {
						function0.invoke();
					}
				}
				return;
			}

			AltPagingSource pagingAltStateHolder = (AltPagingSource) this.current;
			if (pagingAltStateHolder != null) {
				Function0 function04 = pagingAltStateHolder.pending;
				pagingAltStateHolder.pending = null;
				if (function04 != null) {
					function04.invoke();
				}
			}
		}

		/** type, under the name the source lambda (androidx.lifecycle.t_2 case 2) reads. */
		public final int getMode() {
			return this.type;
		}

		public abstract PagingSource getStateHolder();

		public abstract AltPagingSource getAltStateHolder();
	}
