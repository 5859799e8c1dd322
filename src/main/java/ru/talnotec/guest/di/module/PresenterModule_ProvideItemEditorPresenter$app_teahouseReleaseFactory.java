/*
 * Produces ItemEditorPresenter objects by passing a Context, Dispatcher, ProductsInteractor and
 * OrdersInteractor to PresenterModule.provideItemEditorPresenter. It uses the same four dependency
 * types as the history-presenter factory in this package, but calls a different module method. The
 * constructor stores the module and the providers. Each get() resolves them again and rejects a
 * null result, so no presenter is reused between calls.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.presentation.ItemEditorPresenter;

public final class PresenterModule_ProvideItemEditorPresenter$app_teahouseReleaseFactory implements Factory<ItemEditorPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  public PresenterModule_ProvideItemEditorPresenter$app_teahouseReleaseFactory(
      PresenterModule module, Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // These asserts only run when assertions are enabled. Without them, a null module or provider
    // is stored and fails later, inside provideItemEditorPresenter.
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
  public ItemEditorPresenter get() {
    return provideItemEditorPresenter();
  }

  public static Factory<ItemEditorPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider,
      Provider<OrdersInteractor> ordersInteractorProvider) {
    // Static equivalent of the constructor, returning the Factory interface type. The arguments
    // are forwarded without change.
    return new PresenterModule_ProvideItemEditorPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, productsInteractorProvider, ordersInteractorProvider);
  }

  /** Proxies {@link PresenterModule#provideItemEditorPresenter(Context, Dispatcher, ProductsInteractor, OrdersInteractor)}. */
  public ItemEditorPresenter provideItemEditorPresenter() {
    // Each call reads context, dispatcher, products interactor and orders interactor in that order
    // before calling the module. If the module returns null, checkNotNull throws a
    // NullPointerException carrying the message below.
    return
        Preconditions.checkNotNull(
            module.provideItemEditorPresenter(contextProvider.get(), dispatcherProvider.get(), productsInteractorProvider
                .get(), ordersInteractorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
