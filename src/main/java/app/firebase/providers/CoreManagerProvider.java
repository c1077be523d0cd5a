/*
 * Supplies the CoreManager singleton to injection. It fetches the instance on each get() and
 * passes it through Checks.checkNotNull before returning it.
 */
package app.firebase.providers;

import checks.Checks;

import core.CoreManager;

import inject.Provider;

public final class CoreManagerProvider implements Provider {
	public final AppDependencies holder;

	public CoreManagerProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		CoreManager manager = CoreManager.getInstance();
		Checks.checkNotNull(manager);
		return manager;
	}
}
