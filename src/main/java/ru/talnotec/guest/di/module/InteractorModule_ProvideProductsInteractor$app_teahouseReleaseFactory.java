/*
 * Builds a ProductsInteractor from a Context, PrefsContract, TalnotecApi and GuestDatabase, each
 * supplied lazily through a provider. provide() resolves them in declaration order, passes them to
 * InteractorModule.provideProductsInteractor, and rejects a null result. The argument order in the
 * constructor, create() and provide() has to stay in step.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi;
import ru.talnotec.guest.core.storage.GuestDatabase;
import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class InteractorModule_ProvideProductsInteractor$app_teahouseReleaseFactory implements Factory<ProductsInteractor> {
    private final InteractorModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PrefsContract> preferencesProvider;
    private final Provider<TalnotecApi> talnotecApiProvider;
    private final Provider<GuestDatabase> databaseProvider;

  /**
   * The fields are final and set once here. The asserts add null checks only when assertions are
   * on.
   */
  public InteractorModule_ProvideProductsInteractor$app_teahouseReleaseFactory(InteractorModule module, Provider<Context> contextProvider, Provider<PrefsContract> preferencesProvider, Provider<TalnotecApi> talnotecApiProvider, Provider<GuestDatabase> databaseProvider) {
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
  }

    @Override
    public ProductsInteractor get() {
        // Delegates on each call, so the module method runs again every time.
        return provide();
    }

    public ProductsInteractor provide() {
        // Evaluation order is Context, prefs, API, then database. A failure in an earlier provider
        // skips the later ones and the module call. A null return triggers NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(module.provideProductsInteractor(contextProvider.get(), preferencesProvider.get(),
                talnotecApiProvider.get(), databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors the constructor signature exactly. It is the static path for obtaining this factory
     * as a Factory<ProductsInteractor>.
     */
    public static Factory<ProductsInteractor> create(InteractorModule module, Provider<Context> contextProvider, Provider<PrefsContract> preferencesProvider, Provider<TalnotecApi> talnotecApiProvider, Provider<GuestDatabase> databaseProvider) {
        return new InteractorModule_ProvideProductsInteractor$app_teahouseReleaseFactory(module, contextProvider, preferencesProvider,
                talnotecApiProvider, databaseProvider);
    }
}
