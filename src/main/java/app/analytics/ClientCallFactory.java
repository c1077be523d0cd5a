/*
 * Hands OkHttp call creation to whatever Call.Factory the provider returns.
 */
package app.analytics;

import okhttp3.Call;
import okhttp3.Request;

public final class ClientCallFactory implements okhttp3.Call.Factory {
	public final util.Provider clientFactory;

	public ClientCallFactory(util.Provider clientFactory) {
        this.clientFactory = clientFactory;
    }

	@Override
	public final Call newCall(Request request) {
		// The provider is asked again on every request; a non-Call.Factory result throws
		// ClassCastException.
		return ((Call.Factory) clientFactory.get()).newCall(request);
	}
}
