/*
 * Produces NewsPresenter objects by passing a provided Context, Dispatcher and
 * RestaurantsInteractor to PresenterModule.provideNewsPresenter. Its three providers are the
 * fewest of the factories here. The constructor stores them with the module. Each get() reads all
 * three again and null-checks the module's result.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.presentation.NewsPresenter;

public final class PresenterModule_ProvideNewsPresenter$app_teahouseReleaseFactory implements Factory<NewsPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  public PresenterModule_ProvideNewsPresenter$app_teahouseReleaseFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null is stored and first
    // fails inside provideNewsPresenter.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
  }

  @Override
  public NewsPresenter get() {
    return provideNewsPresenter();
  }

  public static Factory<NewsPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider) {
    // Builds the factory from the same four arguments as the constructor and returns it as a
    // Factory<NewsPresenter>.
    return new PresenterModule_ProvideNewsPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, restaurantsInteractorProvider);
  }

  /** Proxies {@link PresenterModule#provideNewsPresenter(Context, Dispatcher, RestaurantsInteractor)}. */
  public NewsPresenter provideNewsPresenter() {
    // The three providers are read left to right on each call. checkNotNull throws a
    // NullPointerException with the message below if the module returns null.
    return
        Preconditions.checkNotNull(
            module.provideNewsPresenter(contextProvider.get(), dispatcherProvider.get(), restaurantsInteractorProvider
                .get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
