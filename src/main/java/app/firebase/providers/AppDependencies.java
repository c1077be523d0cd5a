/*
 * Holds the Firebase app, the settings, and the subscriber and registry component providers.
 * FirebaseAppProvider, SettingsProvider, SubscriberProvider and RegistryProvider read their values
 * from here. It only stores the constructor arguments.
 */
package app.firebase.providers;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import component.ComponentProvider;

import registry.Registry;

import settings.Settings;

import subscriber.Subscriber;

public final class AppDependencies {

    public final FirebaseApp firebaseApp;
    public final Settings config;
    public final ComponentProvider<Subscriber> subscriberProvider;
    public final ComponentProvider<Registry> registryProvider;

    public AppDependencies(@NonNull FirebaseApp firebaseApp,
                           @NonNull Settings config,
                           @NonNull ComponentProvider<Subscriber> subscriberProvider,
                           @NonNull ComponentProvider<Registry> registryProvider) {
        this.firebaseApp = firebaseApp;
        this.config = config;
        this.subscriberProvider = subscriberProvider;
        this.registryProvider = registryProvider;
    }
}
