/*
 * Builds a SelectAddressPresenter by resolving context, dispatcher and restaurants interactor
 * providers and passing the values, in that order, to
 * PresenterModule.provideSelectAddressPresenter. Only references are stored at construction. Each
 * get call queries the providers and the module again and caches nothing. A null from the module
 * is rejected with a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.SelectAddressPresenter;

public final class PresenterModule_ProvideSelectAddressPresenter$app_teahouseReleaseFactory
    implements Factory<SelectAddressPresenter> {
  /**
   * Module whose provideSelectAddressPresenter is invoked once per get.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  public PresenterModule_ProvideSelectAddressPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // Evaluated only when assertions are enabled. With them off, nulls are stored and fail at get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
  }

  /**
   * The restaurants provider is queried last, only after the context and dispatcher providers
   * return normally.
   */
  @Override
  public SelectAddressPresenter get() {
    // checkNotNull returns the presenter when it is non-null and throws NullPointerException with
    // the message below otherwise.
    return Preconditions.checkNotNull(
      module.provideSelectAddressPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          restaurantsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor and returns the instance as Factory<SelectAddressPresenter>.
   */
  public static Factory<SelectAddressPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    return new PresenterModule_ProvideSelectAddressPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        restaurantsInteractorProvider);
  }
}
