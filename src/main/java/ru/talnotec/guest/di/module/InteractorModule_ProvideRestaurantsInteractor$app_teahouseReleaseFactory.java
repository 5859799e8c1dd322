/*
 * Builds a RestaurantsInteractor from eight dependencies: Dispatcher, PrefsContract, TalnotecApi,
 * Crypto, Messaging, ServerConnector, GuestDatabase and Context. It holds a provider for each,
 * resolves all eight on every provide() call, and hands them to
 * InteractorModule.provideRestaurantsInteractor. The result is rejected if null. Unlike the other
 * interactor factories here, the Context comes last rather than first, and the constructor,
 * create() and provide() all follow that same order.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi;
import ru.talnotec.guest.core.model.talnotec.crypto.Crypto;
import ru.talnotec.guest.core.model.talnotec.socket.Messaging;
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector;
import ru.talnotec.guest.core.storage.GuestDatabase;
import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class InteractorModule_ProvideRestaurantsInteractor$app_teahouseReleaseFactory implements Factory<RestaurantsInteractor> {

    /**
     * The module and the eight providers are final and assigned once in the constructor. Their
     * declaration order matches the parameter order used throughout the class.
     */
    private final InteractorModule module;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<PrefsContract> preferencesProvider;
    private final Provider<TalnotecApi> talnotecApiProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<Messaging> messagingProvider;
    private final Provider<ServerConnector> serverConnectorProvider;
    private final Provider<GuestDatabase> databaseProvider;
    private final Provider<Context> contextProvider;

    public InteractorModule_ProvideRestaurantsInteractor$app_teahouseReleaseFactory(InteractorModule module, Provider<Dispatcher> dispatcherProvider,
                                                                                    Provider<PrefsContract> preferencesProvider,
                                                                                    Provider<TalnotecApi> talnotecApiProvider,
                                                                                    Provider<Crypto> cryptoProvider,
                                                                                    Provider<Messaging> messagingProvider,
                                                                                    Provider<ServerConnector> serverConnectorProvider,
                                                                                    Provider<GuestDatabase> databaseProvider, Provider<Context> contextProvider) {
        // Each pair asserts then stores. With assertions off, a null provider is still stored, and
        // provide() then fails when it reaches that provider's get() call.
        assert module != null;
        this.module = module;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert talnotecApiProvider != null;
        this.talnotecApiProvider = talnotecApiProvider;
        assert cryptoProvider != null;
        this.cryptoProvider = cryptoProvider;
        assert messagingProvider != null;
        this.messagingProvider = messagingProvider;
        assert serverConnectorProvider != null;
        this.serverConnectorProvider = serverConnectorProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RestaurantsInteractor get() {
        // No caching at this level: each get() triggers all eight provider lookups and a new
        // module call.
        return provide();
    }

    public RestaurantsInteractor provide() {
        // Providers are asked left to right: Dispatcher, prefs, API, Crypto, Messaging,
        // ServerConnector, database, then Context. If, say, the ServerConnector provider throws,
        // the database and Context providers are not called and no interactor is built. A null
        // result from the module raises NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideRestaurantsInteractor(dispatcherProvider.get(), preferencesProvider.get(),
                talnotecApiProvider.get(), cryptoProvider.get(), messagingProvider.get(),
                serverConnectorProvider.get(), databaseProvider.get(), contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Has the same nine parameters in the same order as the constructor. Since several are
     * providers of different types, a misordered edit is caught by the compiler, but the module
     * method's own order must still match provide().
     */
    public static Factory<RestaurantsInteractor> create(InteractorModule module, Provider<Dispatcher> dispatcherProvider,
                                                        Provider<PrefsContract> preferencesProvider, Provider<TalnotecApi> talnotecApiProvider,
                                                        Provider<Crypto> cryptoProvider, Provider<Messaging> messagingProvider,
                                                        Provider<ServerConnector> serverConnectorProvider,
                                                        Provider<GuestDatabase> databaseProvider, Provider<Context> contextProvider) {
        // Passes the arguments straight through without wrapping or checking them. The null checks
        // happen only in the constructor asserts.
        return new InteractorModule_ProvideRestaurantsInteractor$app_teahouseReleaseFactory(module, dispatcherProvider, preferencesProvider,
                talnotecApiProvider, cryptoProvider, messagingProvider, serverConnectorProvider, databaseProvider, contextProvider);
    }
}
