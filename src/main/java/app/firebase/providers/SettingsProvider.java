/*
 * Supplies the Settings stored in AppDependencies. It passes them through Checks.checkNotNull on
 * each get() before returning them.
 */
package app.firebase.providers;

import checks.Checks;

import inject.Provider;

import settings.Settings;

public final class SettingsProvider implements Provider {
	public final AppDependencies holder;

	public SettingsProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		Settings config = holder.config;
		Checks.checkNotNull(config);
		return config;
	}
}
