/*
 * Produces NavigationPresenter objects from seven provided dependencies: Context, Dispatcher,
 * MessageMonitor, Cache, RestaurantsInteractor, OrdersInteractor and PrefsContract. This factory
 * holds the most providers in the package. The constructor captures the module and all providers
 * once. get() delegates to provideNavigationPresenter, which reads every provider again on each
 * call, calls PresenterModule.provideNavigationPresenter, and throws if the result is null.
 * Nothing is cached, so each request repeats all seven provider lookups and the module call.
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
import ru.talnotec.guest.presentation.NavigationPresenter;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;
import ru.talnotec.guest.presentation.storage.Cache;

public final class PresenterModule_ProvideNavigationPresenter$app_teahouseReleaseFactory implements Factory<NavigationPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  /**
   * The message monitor comes third here, before the cache. This is a different position from the
   * client-presenter factory, which passes it after the restaurants interactor.
   */
  private final Provider<MessageMonitor> messageMonitorProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  private final Provider<PrefsContract> prefsProvider;

  public PresenterModule_ProvideNavigationPresenter$app_teahouseReleaseFactory(
      PresenterModule module, Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<MessageMonitor> messageMonitorProvider,
      Provider<Cache> cacheProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider, Provider<PrefsContract> prefsProvider) {
    // The null checks only run with assertions enabled. With assertions off, a null is stored and
    // turns into a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert messageMonitorProvider != null;
    this.messageMonitorProvider = messageMonitorProvider;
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
  public NavigationPresenter get() {
    return provideNavigationPresenter();
  }

  /**
   * Takes the same eight arguments in the same order as the constructor and returns the new
   * instance as a Factory<NavigationPresenter>.
   */
  public static Factory<NavigationPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<MessageMonitor> messageMonitorProvider, Provider<Cache> cacheProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider, Provider<PrefsContract> prefsProvider) {
    return new PresenterModule_ProvideNavigationPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, messageMonitorProvider, cacheProvider, restaurantsInteractorProvider, ordersInteractorProvider, prefsProvider);
  }

  /** Proxies {@link PresenterModule#provideNavigationPresenter(Context, Dispatcher, MessageMonitor, Cache, RestaurantsInteractor, OrdersInteractor, PrefsContract)}. */
  public NavigationPresenter provideNavigationPresenter() {
    // Java evaluates these seven provider reads left to right: context, dispatcher, monitor,
    // cache, restaurants, orders, prefs. Their order must match the parameter order of the module
    // method. A null return from the module makes checkNotNull throw a NullPointerException with
    // the message below.
    return
        Preconditions.checkNotNull(
            module.provideNavigationPresenter(contextProvider.get(), dispatcherProvider.get(), messageMonitorProvider
                .get(), cacheProvider.get(), restaurantsInteractorProvider.get(), ordersInteractorProvider
                .get(), prefsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
