/*
 * Supplies the registry ComponentProvider from AppDependencies. It returns the provider itself,
 * not a Registry obtained from it, after passing it through Checks.checkNotNull.
 */
package app.firebase.providers;

import checks.Checks;

import component.ComponentProvider;

import inject.Provider;

import registry.Registry;

public final class RegistryProvider implements Provider {
    public final AppDependencies holder;

    public RegistryProvider(AppDependencies holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        ComponentProvider<Registry> registry = holder.registryProvider;
        Checks.checkNotNull(registry);
        return registry;
    }
}
