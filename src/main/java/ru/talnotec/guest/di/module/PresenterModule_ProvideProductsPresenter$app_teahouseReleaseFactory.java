/*
 * Builds a ProductsPresenter from five dependencies. get resolves context, dispatcher, products,
 * orders and restaurants providers in that order and passes them to
 * PresenterModule.provideProductsPresenter. Nothing is computed at construction beyond storing
 * references. Each get call repeats the resolution and the module call, so this class shares no
 * presenter between requests. A null from the module turns into a NullPointerException.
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
import ru.talnotec.guest.presentation.ProductsPresenter;

public final class PresenterModule_ProvideProductsPresenter$app_teahouseReleaseFactory
    implements Factory<ProductsPresenter> {
  /**
   * Module whose provideProductsPresenter receives the five resolved values positionally.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  /**
   * Supplies the OrdersInteractor, which is fourth in the module call.
   */
  private final Provider<OrdersInteractor> ordersInteractorProvider;

  /**
   * Supplies the RestaurantsInteractor, which is last in the module call.
   */
  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  public PresenterModule_ProvideProductsPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // Checked only when assertions are enabled. A null stored here would otherwise fail at the
    // first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert productsInteractorProvider != null;
    this.productsInteractorProvider = productsInteractorProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
  }

  /**
   * Providers are queried left to right. An exception from one, for example the orders provider,
   * skips the restaurants provider and the module method.
   */
  @Override
  public ProductsPresenter get() {
    // checkNotNull returns the module's result when it is non-null and throws NullPointerException
    // with this message otherwise.
    return Preconditions.checkNotNull(
      module.provideProductsPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          productsInteractorProvider.get(),
          ordersInteractorProvider.get(),
          restaurantsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor and exposes the instance only as Factory<ProductsPresenter>.
   */
  public static Factory<ProductsPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    return new PresenterModule_ProvideProductsPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        productsInteractorProvider,
        ordersInteractorProvider,
        restaurantsInteractorProvider);
  }
}
