/*
 * Builds a ServerConnector from an OkHttpClient, a Dispatcher and a PrefsContract, each supplied
 * through a provider. provide() resolves the three in that order and passes them to
 * NetworkModule.provideServerConnector, then rejects a null result. The client provider is
 * typically backed by the OkHttpClient factory declared nearby, but the wiring is done by whoever
 * calls create().
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector;
import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class NetworkModule_ProvideServerConnector$app_teahouseReleaseFactory implements Factory<ServerConnector> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<PrefsContract> prefsProvider;

    public NetworkModule_ProvideServerConnector$app_teahouseReleaseFactory(NetworkModule module,
                                                                           Provider<OkHttpClient> clientProvider,
                                                                           Provider<Dispatcher> dispatcherProvider,
                                                                           Provider<PrefsContract> prefsProvider) {
        // Assertion-only null checks: in builds without assertions enabled, a null here is stored
        // silently and breaks the first provide().
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public ServerConnector get() {
        // Each get() resolves the client, Dispatcher and prefs again before calling the module.
        return provide();
    }

    public ServerConnector provide() {
        // The OkHttpClient is fetched first, then the Dispatcher, then prefs. An exception from an
        // earlier provider skips the later ones. A null connector from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideServerConnector(clientProvider.get(), dispatcherProvider.get(), prefsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor with the same parameter order.
     */
    public static Factory<ServerConnector> create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Dispatcher> dispatcherProvider,
                                                  Provider<PrefsContract> prefsProvider) {
        return new NetworkModule_ProvideServerConnector$app_teahouseReleaseFactory(module, clientProvider, dispatcherProvider, prefsProvider);
    }
}
