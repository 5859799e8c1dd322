/*
 * Builds a BookingPresenter from a Context, a Dispatcher and a RestaurantsInteractor, each
 * supplied by a provider. provide() resolves them in that order and calls
 * PresenterModule.provideBookingPresenter, then rejects a null result. The dependencies are the
 * same as for the about-app presenter factory, but the module method called differs.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.BookingPresenter;

public final class PresenterModule_ProvideBookingPresenter$app_teahouseReleaseFactory implements Factory<BookingPresenter> {
    private final PresenterModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<RestaurantsInteractor> restInteractorProvider;

    public PresenterModule_ProvideBookingPresenter$app_teahouseReleaseFactory(PresenterModule module, Provider<Context> contextProvider,
                        Provider<Dispatcher> dispatcherProvider, Provider<RestaurantsInteractor> restInteractorProvider) {
        // Assert-guarded assignments. With assertions disabled, nothing stops a null provider from
        // being stored here.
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
    public BookingPresenter get() {
        // Every get() calls provide(), so no presenter is held between calls.
        return provide();
    }

    public BookingPresenter provide() {
        // The interactor is resolved last, after the Context and Dispatcher. If its provider
        // throws, the module method is never reached. A null from the module produces
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideBookingPresenter(contextProvider.get(), dispatcherProvider.get(),
                restInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation path with the constructor's parameter order. The returned type is only
     * Factory<BookingPresenter>.
     */
    public static Factory<BookingPresenter> create(PresenterModule module, Provider<Context> contextProvider,
                       Provider<Dispatcher> dispatcherProvider, Provider<RestaurantsInteractor> restInteractorProvider) {
        return new PresenterModule_ProvideBookingPresenter$app_teahouseReleaseFactory(module, contextProvider, dispatcherProvider, restInteractorProvider);
    }
}
