/*
 * Produces OrderDataBuilder objects from a Context and three interactors (restaurants, products,
 * orders) through PresenterModule.provideOrderDataBuilder. It is the only factory here that takes
 * no Dispatcher. Its output type is a dependency of the order-checkout presenter factory in this
 * package. Each get() reads all four providers again, calls the module, and throws if the module
 * returns null, so no builder is reused between calls.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder;

public final class PresenterModule_ProvideOrderDataBuilder$app_teahouseReleaseFactory implements Factory<OrderDataBuilder> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  public PresenterModule_ProvideOrderDataBuilder$app_teahouseReleaseFactory(
      PresenterModule module, Provider<Context> contextProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // These null checks only run when assertions are enabled. Otherwise a null is stored and
    // surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
    assert productsInteractorProvider != null;
    this.productsInteractorProvider = productsInteractorProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
  }

  @Override
  public OrderDataBuilder get() {
    // Each request resolves the providers and calls the module again. When this factory serves as
    // the order-checkout presenter's OrderDataBuilder provider, every checkout presenter therefore
    // gets its own builder.
    return provideOrderDataBuilder();
  }

  public static Factory<OrderDataBuilder> createFactory(PresenterModule module,
      Provider<Context> contextProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // Same argument list and order as the constructor. The result is returned as a
    // Factory<OrderDataBuilder>.
    return new PresenterModule_ProvideOrderDataBuilder$app_teahouseReleaseFactory(
        module, contextProvider, restaurantsInteractorProvider, productsInteractorProvider, ordersInteractorProvider);
  }

  /** Proxies {@link PresenterModule#provideOrderDataBuilder(Context, RestaurantsInteractor, ProductsInteractor, OrdersInteractor)}. */
  public OrderDataBuilder provideOrderDataBuilder() {
    // The providers are read left to right: context, restaurants, products, orders. This order
    // must match the module method's parameters. checkNotNull throws a NullPointerException with
    // the message below if the module returns null.
    return
        Preconditions.checkNotNull(
            module.provideOrderDataBuilder(contextProvider.get(), restaurantsInteractorProvider
                .get(), productsInteractorProvider.get(), ordersInteractorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
