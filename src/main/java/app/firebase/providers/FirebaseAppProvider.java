/*
 * Supplies the FirebaseApp stored in AppDependencies. It passes the app through
 * Checks.checkNotNull on each get() before returning it.
 */
package app.firebase.providers;

import checks.Checks;

import com.google.firebase.FirebaseApp;

import inject.Provider;

public final class FirebaseAppProvider implements Provider {
	public final AppDependencies holder;

	public FirebaseAppProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		FirebaseApp firebaseApp = holder.firebaseApp;
		Checks.checkNotNull(firebaseApp);
		return firebaseApp;
	}
}
