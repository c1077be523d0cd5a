package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import dispatch.IntroBottomBarState;

import request.AdRequestFactory;

import scar.SignalCallback;
import scar.SignalGenerator;
import scar.SignalListener;

/** Generates QueryInfo to use with Google Mobile Ads SDK SCAR mediation. */
public final class QueryInfoGenerator extends SignalGenerator {

	public final AdRequestFactory requestBuilder;

	/** Creates {@link QueryInfoGenerator} to generate QueryInfo using Google Mobile Ads SDK. */
	public QueryInfoGenerator(AdRequestFactory requestBuilder) {
		this.requestBuilder = requestBuilder;
	}

	/** Fetches a bidding signal, picking the signal type from the ad format. */
	@Override
	public final void fetchBiddingSignal(
			Context context,
			boolean mIsInterstitial,
			IntroBottomBarState summary,
			SignalListener callback) {
		// The format decides both the signal name and the ad format, so an interstitial request
		// never carries the rewarded signal name.
		fetchSignal(
				context,
				mIsInterstitial
						? "gmaScarBiddingInterstitialSignal"
						: "gmaScarBiddingRewardedSignal",
				mIsInterstitial,
				summary,
				callback);
	}

	/** Asynchronously generates QueryInfo for the given signal type and ad format. */
	@Override
	public final void fetchSignal(
			Context context,
			String signalType,
			boolean isInterstitial,
			IntroBottomBarState summary,
			SignalListener callback) {
		// A new AdRequest is built on every call, so no request is shared between generations.
		AdRequest request = requestBuilder.createBuilder().build();
		// Returns at once. The outcome arrives later through QueryInfoCallback, which updates
		// summary on failure.
		QueryInfo.generate(
				context,
				isInterstitial ?
						AdFormat.INTERSTITIAL :
						AdFormat.REWARDED,
				request,
				new QueryInfoCallback(signalType, new SignalCallback<>(summary, null, callback)));
	}
}
