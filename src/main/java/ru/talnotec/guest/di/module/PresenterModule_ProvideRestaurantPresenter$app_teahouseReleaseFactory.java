/*
 * Supplies a RestaurantPresenter by resolving the context, dispatcher and restaurants interactor
 * providers on each get call. The values are passed in that order to
 * PresenterModule.provideRestaurantPresenter. References are stored once and the presenter is
 * never cached, so every request builds through the module again. A null module result makes get
 * throw NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.RestaurantPresenter;

public final class PresenterModule_ProvideRestaurantPresenter$app_teahouseReleaseFactory
    implements Factory<RestaurantPresenter> {
  /**
   * Module that constructs the presenter on every get call.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  public PresenterModule_ProvideRestaurantPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // These asserts do nothing unless assertions are enabled, so nulls can slip through to get.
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
   * The dispatcher provider is called only after the context provider returns normally. The
   * restaurants provider is called only after both have returned.
   */
  @Override
  public RestaurantPresenter get() {
    // A null presenter from the module is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
      module.provideRestaurantPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          restaurantsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Constructor wrapper that returns the Factory interface type.
   */
  public static Factory<RestaurantPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    return new PresenterModule_ProvideRestaurantPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        restaurantsInteractorProvider);
  }
}
