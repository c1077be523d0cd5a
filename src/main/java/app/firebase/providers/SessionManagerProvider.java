/*
 * Supplies the Firebase Performance SessionManager singleton. It fetches the instance on every
 * get() and passes it through Checks.checkNotNull.
 */
package app.firebase.providers;

import checks.Checks;

import com.google.firebase.perf.session.SessionManager;

import inject.Provider;

public final class SessionManagerProvider implements Provider {
	public final AppDependencies holder;

	public SessionManagerProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		SessionManager instance = SessionManager.getInstance();
		Checks.checkNotNull(instance);
		return instance;
	}
}
