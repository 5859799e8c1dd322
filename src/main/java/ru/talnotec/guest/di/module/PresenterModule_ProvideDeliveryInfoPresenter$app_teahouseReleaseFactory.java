/*
 * Produces DeliveryInfoPresenter objects by handing six provided dependencies to
 * PresenterModule.provideDeliveryInfoPresenter: Context, Dispatcher, Cache, RestaurantsInteractor,
 * OrdersInteractor and PrefsContract. The constructor stores the module and the providers. get()
 * forwards to provideDeliveryInfoPresenter, which resolves every provider on each call and rejects
 * a null result. Among these factories, only this one and the navigation-presenter factory take
 * both a Cache and an OrdersInteractor.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.presentation.DeliveryInfoPresenter;
import ru.talnotec.guest.presentation.storage.Cache;

public final class PresenterModule_ProvideDeliveryInfoPresenter$app_teahouseReleaseFactory implements Factory<DeliveryInfoPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  private final Provider<PrefsContract> prefsProvider;

  public PresenterModule_ProvideDeliveryInfoPresenter$app_teahouseReleaseFactory(
      PresenterModule module, Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<Cache> cacheProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<PrefsContract> prefsProvider) {
    // Each assert only checks for null when assertions are enabled. Otherwise the reference is
    // kept as given, and a null provider surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeliveryInfoPresenter get() {
    return provideDeliveryInfoPresenter();
  }

  /**
   * Static way to build the factory. It returns it as a Factory<DeliveryInfoPresenter> and passes
   * the seven arguments through in the same order as the constructor.
   */
  public static Factory<DeliveryInfoPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<Cache> cacheProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<PrefsContract> prefsProvider) {
    return new PresenterModule_ProvideDeliveryInfoPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, cacheProvider, restaurantsInteractorProvider, ordersInteractorProvider, prefsProvider);
  }

  /** Proxies {@link PresenterModule#provideDeliveryInfoPresenter(Context, Dispatcher, Cache, RestaurantsInteractor, OrdersInteractor, PrefsContract)}. */
  public DeliveryInfoPresenter provideDeliveryInfoPresenter() {
    // The argument order here must match the module method's parameter order. Cache comes third,
    // between the dispatcher and the restaurants interactor. A null from the module makes
    // checkNotNull throw a NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideDeliveryInfoPresenter(contextProvider.get(), dispatcherProvider.get(), cacheProvider.get(),
                restaurantsInteractorProvider.get(), ordersInteractorProvider.get(), prefsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
