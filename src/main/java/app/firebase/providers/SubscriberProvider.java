/*
 * Supplies the subscriber ComponentProvider from AppDependencies. It returns the provider itself
 * rather than a Subscriber, after passing it through Checks.checkNotNull.
 */
package app.firebase.providers;

import checks.Checks;

import component.ComponentProvider;

import inject.Provider;

import subscriber.Subscriber;

public final class SubscriberProvider implements Provider {
	public final AppDependencies holder;

	public SubscriberProvider(AppDependencies holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		ComponentProvider<Subscriber> subscriberProvider = holder.subscriberProvider;
		Checks.checkNotNull(subscriberProvider);
		return subscriberProvider;
	}
}
