/*
 * Supplies the Firebase Performance RemoteConfigManager singleton. It fetches the instance on
 * every get() and passes it through Checks.checkNotNull first.
 */
package app.firebase.providers;

import checks.Checks;

import com.google.firebase.perf.config.RemoteConfigManager;

import inject.Provider;

public final class RemoteConfigManagerProvider implements Provider {
	public final AppDependencies holder;

	public RemoteConfigManagerProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		RemoteConfigManager instance = RemoteConfigManager.getInstance();
		Checks.checkNotNull(instance);
		return instance;
	}
}
