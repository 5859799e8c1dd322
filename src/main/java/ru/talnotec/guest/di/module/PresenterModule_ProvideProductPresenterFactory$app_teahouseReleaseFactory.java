/*
 * Builds a ProductPresenterFactory by passing fresh values from five providers to
 * PresenterModule.provideProductPresenterFactory each time get is called. The value produced is
 * itself a factory object, and this class only constructs that object. Construction stores the
 * module and the providers. get resolves them in the order context, dispatcher, products, orders,
 * restaurants. It rejects a null module result with a NullPointerException.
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
import ru.talnotec.guest.presentation.ProductPresenterFactory;

public final class PresenterModule_ProvideProductPresenterFactory$app_teahouseReleaseFactory
    implements Factory<ProductPresenterFactory> {
  /**
   * Target of every get call. Its provideProductPresenterFactory receives the five resolved values
   * positionally.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  /**
   * Supplies the RestaurantsInteractor. Unlike in the order presenter's factory, it comes last
   * here, after the orders interactor.
   */
  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  public PresenterModule_ProvideProductPresenterFactory$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // These checks are skipped unless assertions are enabled, so a null argument may only show up
    // at the first get.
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
   * Each call queries every provider again and invokes the module again, with no caching in this
   * class. A provider that throws stops the call before the module method runs.
   */
  @Override
  public ProductPresenterFactory get() {
    // A null return from provideProductPresenterFactory becomes a NullPointerException that
    // carries the message below.
    return Preconditions.checkNotNull(
      module.provideProductPresenterFactory(
          contextProvider.get(),
          dispatcherProvider.get(),
          productsInteractorProvider.get(),
          ordersInteractorProvider.get(),
          restaurantsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, exposed as a static method that returns the Factory interface type.
   */
  public static Factory<ProductPresenterFactory> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    return new PresenterModule_ProvideProductPresenterFactory$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        productsInteractorProvider,
        ordersInteractorProvider,
        restaurantsInteractorProvider);
  }
}
