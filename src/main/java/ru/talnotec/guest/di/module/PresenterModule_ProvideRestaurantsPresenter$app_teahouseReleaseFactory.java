/*
 * Builds a RestaurantsPresenter from five dependencies: context, dispatcher, message monitor,
 * restaurants interactor and preferences. get resolves them in that order and passes them to
 * PresenterModule.provideRestaurantsPresenter. Construction only stores references. Each get call
 * queries every provider and the module again, without caching. A null module result is rejected
 * with a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.presentation.RestaurantsPresenter;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class PresenterModule_ProvideRestaurantsPresenter$app_teahouseReleaseFactory
    implements Factory<RestaurantsPresenter> {
  /**
   * Module whose provideRestaurantsPresenter receives the resolved values positionally.
   */
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  /**
   * Supplies the MessageMonitor, which is third in the module call.
   */
  private final Provider<MessageMonitor> messageMonitorProvider;

  /**
   * Supplies the RestaurantsInteractor, which is fourth in the module call despite the general
   * field name.
   */
  private final Provider<RestaurantsInteractor> interactorProvider;

  /**
   * Supplies the PrefsContract, which is last in the module call.
   */
  private final Provider<PrefsContract> prefsProvider;

  public PresenterModule_ProvideRestaurantsPresenter$app_teahouseReleaseFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<MessageMonitor> messageMonitorProvider,
      Provider<RestaurantsInteractor> interactorProvider,
      Provider<PrefsContract> prefsProvider) {
    // Enforced only when assertions are enabled. Otherwise a null surfaces as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert messageMonitorProvider != null;
    this.messageMonitorProvider = messageMonitorProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Left-to-right evaluation means a failure in the message monitor provider stops the interactor
   * and prefs providers from being queried.
   */
  @Override
  public RestaurantsPresenter get() {
    // checkNotNull returns the result unchanged when it is non-null and throws
    // NullPointerException with the message below when it is null.
    return Preconditions.checkNotNull(
      module.provideRestaurantsPresenter(
          contextProvider.get(),
          dispatcherProvider.get(),
          messageMonitorProvider.get(),
          interactorProvider.get(),
          prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, typed as Factory<RestaurantsPresenter>.
   */
  public static Factory<RestaurantsPresenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<MessageMonitor> messageMonitorProvider,
      Provider<RestaurantsInteractor> interactorProvider,
      Provider<PrefsContract> prefsProvider) {
    return new PresenterModule_ProvideRestaurantsPresenter$app_teahouseReleaseFactory(
        module,
        contextProvider,
        dispatcherProvider,
        messageMonitorProvider,
        interactorProvider,
        prefsProvider);
  }
}
