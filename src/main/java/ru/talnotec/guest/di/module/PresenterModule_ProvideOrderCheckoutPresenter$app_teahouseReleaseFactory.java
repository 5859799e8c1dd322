/*
 * Produces OrderCheckoutPresenter objects by handing a Context, Dispatcher, OrderDataBuilder and
 * OrdersInteractor to PresenterModule.provideOrderCheckoutPresenter. The OrderDataBuilder comes
 * through a provider. The OrderDataBuilder factory in this package is one Provider that can supply
 * it, since a Dagger Factory is a Provider. Each get() here reads a fresh value from that
 * provider, then calls the module and null-checks the result.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.presentation.OrderCheckoutPresenter;
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder;

public final class PresenterModule_ProvideOrderCheckoutPresenter$app_teahouseReleaseFactory implements Factory<OrderCheckoutPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  /**
   * Read on every get(). If it is backed by the OrderDataBuilder factory, each read also runs that
   * factory's own module call.
   */
  private final Provider<OrderDataBuilder> orderDataBuilderProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  public PresenterModule_ProvideOrderCheckoutPresenter$app_teahouseReleaseFactory(
      PresenterModule module, Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<OrderDataBuilder> orderDataBuilderProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // These asserts only run with assertions enabled. Without them, null references are stored and
    // fail later, in provideOrderCheckoutPresenter.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert orderDataBuilderProvider != null;
    this.orderDataBuilderProvider = orderDataBuilderProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
  }

  @Override
  public OrderCheckoutPresenter get() {
    return provideOrderCheckoutPresenter();
  }

  public static Factory<OrderCheckoutPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<OrderDataBuilder> orderDataBuilderProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // Forwards the five arguments unchanged to the constructor and returns the instance as a
    // Factory<OrderCheckoutPresenter>.
    return new PresenterModule_ProvideOrderCheckoutPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, orderDataBuilderProvider, ordersInteractorProvider);
  }

  /** Proxies {@link PresenterModule#provideOrderCheckoutPresenter(Context, Dispatcher, OrderDataBuilder, OrdersInteractor)}. */
  public OrderCheckoutPresenter provideOrderCheckoutPresenter() {
    // Arguments are evaluated left to right: context, dispatcher, order data builder, orders
    // interactor. If the module returns null, checkNotNull throws a NullPointerException with the
    // message below.
    return
        Preconditions.checkNotNull(
            module.provideOrderCheckoutPresenter(contextProvider.get(), dispatcherProvider.get(), orderDataBuilderProvider
                .get(), ordersInteractorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
