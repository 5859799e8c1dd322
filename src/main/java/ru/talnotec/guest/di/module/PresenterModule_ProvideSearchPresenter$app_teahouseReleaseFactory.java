/*
 * Supplies a SearchPresenter by resolving context, dispatcher and products interactor providers
 * and passing them, in that order, to PresenterModule.provideSearchPresenter. The constructor and
 * create only store references. Every get call repeats both the resolution and the module call,
 * with no caching. A null module result leads to a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.presentation.SearchPresenter;

public final class PresenterModule_ProvideSearchPresenter$app_teahouseReleaseFactory
    implements Factory<SearchPresenter> {
  /**
   * Module that builds the presenter on each get.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  public PresenterModule_ProvideSearchPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    // Active only with assertions enabled. A null otherwise fails later in get.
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
   * Providers are called left to right. An exception stops the later providers and the module
   * call.
   */
  @Override
  public SearchPresenter get() {
    // A null result from provideSearchPresenter throws NullPointerException with this message.
    // Anything else passes through.
    return Preconditions.checkNotNull(
      module.provideSearchPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          productsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper around the constructor that returns the Factory interface.
   */
  public static Factory<SearchPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    return new PresenterModule_ProvideSearchPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        productsInteractorProvider);
  }
}
