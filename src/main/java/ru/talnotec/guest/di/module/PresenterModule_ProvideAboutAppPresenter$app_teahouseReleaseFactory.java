/*
 * Builds an AboutAppPresenter from a Context, a Dispatcher and a RestaurantsInteractor, all
 * obtained lazily from providers. provide() resolves them in that order, passes them to
 * PresenterModule.provideAboutAppPresenter, and rejects a null result. The class keeps no
 * presenter instance, so each call yields whatever the module and the providers' scoping produce.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.AboutAppPresenter;

public final class PresenterModule_ProvideAboutAppPresenter$app_teahouseReleaseFactory implements Factory<AboutAppPresenter> {
    private final PresenterModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<RestaurantsInteractor> restInteractorProvider;

    public PresenterModule_ProvideAboutAppPresenter$app_teahouseReleaseFactory(PresenterModule module, Provider<Context> contextProvider,
                        Provider<Dispatcher> dispatcherProvider, Provider<RestaurantsInteractor> restInteractorProvider) {
        // Each assert checks one constructor argument, but only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert restInteractorProvider != null;
        this.restInteractorProvider = restInteractorProvider;
    }

    @Override
    public AboutAppPresenter get() {
        // Forwards directly to provide(), repeating the three provider lookups each time.
        return provide();
    }

    public AboutAppPresenter provide() {
        // Lookup order is Context, Dispatcher, then interactor. Resolving the interactor may
        // itself pull many further dependencies, so this is usually the most expensive step. A
        // null presenter raises NullPointerException.
        return Preconditions.checkNotNull(module.provideAboutAppPresenter(contextProvider.get(), dispatcherProvider.get(),
                restInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same three providers, in the same order, as the constructor. It returns the factory through
     * its Factory<AboutAppPresenter> type.
     */
    public static Factory<AboutAppPresenter> create(PresenterModule module, Provider<Context> contextProvider,
                       Provider<Dispatcher> dispatcherProvider, Provider<RestaurantsInteractor> restInteractorProvider) {
        return new PresenterModule_ProvideAboutAppPresenter$app_teahouseReleaseFactory(module, contextProvider, dispatcherProvider, restInteractorProvider);
    }
}
