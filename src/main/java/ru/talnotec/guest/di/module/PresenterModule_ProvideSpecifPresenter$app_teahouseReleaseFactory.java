/*
 * Supplies a SpecifPresenter by taking context, dispatcher and products interactor values and
 * passing them, in that order, to PresenterModule.provideSpecifPresenter. The constructor and
 * create only store references. Every get call queries the providers and the module afresh, with
 * no caching. A null result is turned into a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.presentation.SpecifPresenter;

public final class PresenterModule_ProvideSpecifPresenter$app_teahouseReleaseFactory
    implements Factory<SpecifPresenter> {
  /**
   * Module that builds the presenter on each get.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  public PresenterModule_ProvideSpecifPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    // Checked only when assertions are enabled. Otherwise nulls surface later inside get.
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
   * Arguments are evaluated left to right. If one provider throws, the rest and the module method
   * are skipped.
   */
  @Override
  public SpecifPresenter get() {
    // A null presenter from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
      module.provideSpecifPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          productsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Constructor wrapper typed as the Factory interface.
   */
  public static Factory<SpecifPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ProductsInteractor> productsInteractorProvider) {
    return new PresenterModule_ProvideSpecifPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        productsInteractorProvider);
  }
}
