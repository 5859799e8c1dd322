/*
 * Produces a ProductsContentPresenter by resolving three providers (context, dispatcher, products
 * interactor) and passing the values, in that order, to
 * PresenterModule.provideProductsContentPresenter. The constructor and create only keep
 * references. Every get call queries the providers and the module again and caches nothing. A null
 * module result is rejected with a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.presentation.ProductsContentPresenter;

public final class PresenterModule_ProvideProductsContentPresenter$app_teahouseReleaseFactory
    implements Factory<ProductsContentPresenter> {
  /**
   * Module that builds the presenter when get runs.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  public PresenterModule_ProvideProductsContentPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    // Active only with assertions enabled. Otherwise nulls pass through and fail later inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert productsInteractorProvider != null;
    this.productsInteractorProvider = productsInteractorProvider;
  }

  /**
   * Arguments are evaluated left to right. If the context provider throws, the dispatcher and
   * products providers are never called.
   */
  @Override
  public ProductsContentPresenter get() {
    // checkNotNull passes a non-null presenter through unchanged and throws NullPointerException
    // with the message below on null.
    return Preconditions.checkNotNull(
      module.provideProductsContentPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          productsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that returns the Factory interface.
   */
  public static Factory<ProductsContentPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    return new PresenterModule_ProvideProductsContentPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        productsInteractorProvider);
  }
}
