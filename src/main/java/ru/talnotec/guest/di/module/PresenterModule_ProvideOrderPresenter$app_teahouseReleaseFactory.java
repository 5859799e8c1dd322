/*
 * Builds an OrderPresenter on request. It takes one value from each of seven providers and passes
 * them, in a fixed order, to PresenterModule.provideOrderPresenter. The constructor and the static
 * create method only store the module and the providers. All the work happens in get, which calls
 * every provider afresh and then the module method on each request. Nothing is cached here, so two
 * get calls yield whatever two separate module calls return. If the module returns null, get
 * throws a NullPointerException instead of passing the null on.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder;
import ru.talnotec.guest.presentation.order.OrderPresenter;

public final class PresenterModule_ProvideOrderPresenter$app_teahouseReleaseFactory
    implements Factory<OrderPresenter> {
  /**
   * Module whose provideOrderPresenter does the real construction. It is invoked once per get
   * call.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  /**
   * Supplies the OrderDataBuilder argument, which is sixth in the module call.
   */
  private final Provider<OrderDataBuilder> orderDataBuilderProvider;

  /**
   * Supplies the PrefsContract argument, which is last in the module call.
   */
  private final Provider<PrefsContract> prefsProvider;

  public PresenterModule_ProvideOrderPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<OrderDataBuilder> orderDataBuilderProvider,
      Provider<PrefsContract> prefsProvider) {
    // Java asserts run only when assertions are enabled in the runtime. Without that, a null
    // module or provider is stored as is, and the failure appears only later as a
    // NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
    assert productsInteractorProvider != null;
    this.productsInteractorProvider = productsInteractorProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
    assert orderDataBuilderProvider != null;
    this.orderDataBuilderProvider = orderDataBuilderProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried in the listed order:
   * context, dispatcher, restaurants, products, orders, builder, prefs. If one of them throws, the
   * later providers and the module method are never reached. Each provider has a distinct type
   * argument, so a misordered argument fails to compile.
   */
  @Override
  public OrderPresenter get() {
    // checkNotNull returns the module's result unchanged when it is non-null. When it is null,
    // checkNotNull throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
      module.provideOrderPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          restaurantsInteractorProvider.get(),
          productsInteractorProvider.get(),
          ordersInteractorProvider.get(),
          orderDataBuilderProvider.get(),
          prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor and returns the instance typed as Factory, so callers depend on the
   * interface and not on this class.
   */
  public static Factory<OrderPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<OrderDataBuilder> orderDataBuilderProvider,
      Provider<PrefsContract> prefsProvider) {
    return new PresenterModule_ProvideOrderPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        restaurantsInteractorProvider,
        productsInteractorProvider,
        ordersInteractorProvider,
        orderDataBuilderProvider,
        prefsProvider);
  }
}
