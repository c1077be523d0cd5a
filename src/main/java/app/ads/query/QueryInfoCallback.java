package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import dispatch.IntroBottomBarState;

import scar.SignalCallback;

/** Reports the outcome of a QueryInfo generation to a {@link SignalCallback}. */
public final class QueryInfoCallback extends QueryInfoGenerationCallback {
	public final SignalCallback signalCallback;
	public final String signalType;

	/**
	 * @param signalType The signal type the query is generated for.
	 * @param signalCallback Receives the generated query, or the error.
	 */
	public QueryInfoCallback(String signalType,
							 SignalCallback signalCallback) {
		this.signalType = signalType;
		this.signalCallback = signalCallback;
	}

	@Override
	public final void onFailure(String error) {
		SignalCallback signalCallback = this.signalCallback;
		// The error is recorded before the count drops, so the completion sees it.
		signalCallback.result.error = error;
		IntroBottomBarState summary = signalCallback.state;
		// Counts this request as done and runs the completion once none are pending.
		synchronized (summary) {
			// The completion runs on whichever callback brings the count to zero or below, and it
			// runs while the lock on summary is still held.
			final int countSignalRequests = --summary.pendingCount;
			if (countSignalRequests <= 0) {
				Runnable command = summary.onComplete;
				if (command != null) {
					command.run();
				}
			}
		}
	}

	@Override
	public final void onSuccess(QueryInfo queryInfo) {
		// Success is handed to the SignalCallback together with the signal type this callback was
		// made for.
		String signal = queryInfo.getQuery();
		signalCallback.onSignal(queryInfo, signalType, signal);
	}
}
