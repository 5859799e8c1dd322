/*
 * Produces OrdersHistoryPresenter objects from four provided dependencies: Context, Dispatcher,
 * ProductsInteractor and OrdersInteractor. The module method it calls is named
 * provideOrdersHistoryPresenter, while this class's own accessor is provideHistoryPresenter.
 * Providers and the module are fixed at construction. Each get() reads all four providers again,
 * calls the module, and throws if the module returns null.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.presentation.order.OrdersHistoryPresenter;

public final class PresenterModule_ProvideHistoryPresenter$app_teahouseReleaseFactory implements Factory<OrdersHistoryPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  public PresenterModule_ProvideHistoryPresenter$app_teahouseReleaseFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // These null checks only take effect with assertions enabled. Otherwise a null provider is
    // accepted here and causes a NullPointerException when get() first runs.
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
  }

  @Override
  public OrdersHistoryPresenter get() {
    return provideHistoryPresenter();
  }

  public static Factory<OrdersHistoryPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // Argument order matches the constructor exactly. Swapping the two interactor providers would
    // not compile, because their types differ.
    return new PresenterModule_ProvideHistoryPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, productsInteractorProvider, ordersInteractorProvider);
  }

  /** Proxies {@link PresenterModule#provideOrdersHistoryPresenter(Context, Dispatcher, ProductsInteractor, OrdersInteractor)}. */
  public OrdersHistoryPresenter provideHistoryPresenter() {
    // The providers are read left to right, and each time this method is called. The module's
    // result then goes through checkNotNull, which throws a NullPointerException with the message
    // below if it is null.
    return
        Preconditions.checkNotNull(
            module.provideOrdersHistoryPresenter(contextProvider.get(), dispatcherProvider.get(), productsInteractorProvider
                .get(), ordersInteractorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
