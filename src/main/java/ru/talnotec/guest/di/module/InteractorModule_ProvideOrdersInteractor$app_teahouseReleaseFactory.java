/*
 * Builds an OrdersInteractor from five dependencies: Context, PrefsContract, TalnotecApi,
 * GuestDatabase and Dispatcher. Each is held as a provider and resolved only when provide() runs.
 * The constructor, create() and provide() all list them in the same order, and that order must
 * match InteractorModule.provideOrdersInteractor.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi;
import ru.talnotec.guest.core.storage.GuestDatabase;
import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class InteractorModule_ProvideOrdersInteractor$app_teahouseReleaseFactory implements Factory<OrdersInteractor> {
    private final InteractorModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PrefsContract> preferencesProvider;
    private final Provider<TalnotecApi> talnotecApiProvider;
    private final Provider<GuestDatabase> databaseProvider;
    private final Provider<Dispatcher> dispatcherProvider;

  /**
   * Each assert guards one provider, but only when assertions are enabled. Otherwise a null
   * provider is stored and fails the first time provide() calls it.
   */
  public InteractorModule_ProvideOrdersInteractor$app_teahouseReleaseFactory(InteractorModule module, Provider<Context> contextProvider, Provider<PrefsContract> preferencesProvider, Provider<TalnotecApi> talnotecApiProvider, Provider<GuestDatabase> databaseProvider, Provider<Dispatcher> dispatcherProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert talnotecApiProvider != null;
    this.talnotecApiProvider = talnotecApiProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

    @Override
    public OrdersInteractor get() {
        // Every get() resolves all five providers again and calls the module again. No instance is
        // kept here.
        return provide();
    }

    public OrdersInteractor provide() {
        // The providers are resolved strictly left to right: Context, then prefs, then API, then
        // database, then Dispatcher. If, for example, the API provider throws, the database and
        // Dispatcher providers are never asked. A null interactor from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideOrdersInteractor(contextProvider.get(), preferencesProvider.get(),
                talnotecApiProvider.get(), databaseProvider.get(), dispatcherProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

  /**
   * Takes the same six arguments in the same order as the constructor. Swapping two providers of
   * the same type would still compile, so keep this order aligned with the module method.
   */
  public static Factory<OrdersInteractor> create(InteractorModule module, Provider<Context> contextProvider, Provider<PrefsContract> preferencesProvider, Provider<TalnotecApi> talnotecApiProvider, Provider<GuestDatabase> databaseProvider, Provider<Dispatcher> dispatcherProvider) {
        return new InteractorModule_ProvideOrdersInteractor$app_teahouseReleaseFactory(module, contextProvider, preferencesProvider,
                talnotecApiProvider, databaseProvider, dispatcherProvider);
    }
}
