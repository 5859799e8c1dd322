/*
 * Produces ClientPresenter objects on demand. It reads a Context, Dispatcher,
 * RestaurantsInteractor, MessageMonitor and PrefsContract from five injected providers and passes
 * them to PresenterModule.provideClientPresenter. The module and the providers are captured once,
 * by the constructor or by createFactory, and are then fixed. Every get() resolves all five
 * providers again and null-checks what the module returns. Nothing is cached here, so repeated
 * get() calls repeat the whole module call.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.presentation.ClientPresenter;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class PresenterModule_ProvideClientPresenter$app_teahouseReleaseFactory implements Factory<ClientPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private final Provider<MessageMonitor> messageMonitorProvider;

  private final Provider<PrefsContract> prefsProvider;

  public PresenterModule_ProvideClientPresenter$app_teahouseReleaseFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<MessageMonitor> messageMonitorProvider,
      Provider<PrefsContract> prefsProvider) {
    // These asserts only run when JVM assertions are enabled. With assertions off, a null argument
    // is stored as it is and fails later with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert restaurantsInteractorProvider != null;
    this.restaurantsInteractorProvider = restaurantsInteractorProvider;
    assert messageMonitorProvider != null;
    this.messageMonitorProvider = messageMonitorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Delegates to provideClientPresenter, so each request for a ClientPresenter goes through the
   * module method again.
   */
  @Override
  public ClientPresenter get() {
    return provideClientPresenter();
  }

  public static Factory<ClientPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<RestaurantsInteractor> restaurantsInteractorProvider,
      Provider<MessageMonitor> messageMonitorProvider,
      Provider<PrefsContract> prefsProvider) {
    return new PresenterModule_ProvideClientPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, restaurantsInteractorProvider, messageMonitorProvider, prefsProvider);
  }

  /** Proxies {@link PresenterModule#provideClientPresenter(Context, Dispatcher, RestaurantsInteractor, MessageMonitor, PrefsContract)}. */
  public ClientPresenter provideClientPresenter() {
    // Java evaluates arguments left to right, so the providers are read in the order context,
    // dispatcher, interactor, monitor, prefs. If the module returns null, checkNotNull throws a
    // NullPointerException with the message below instead of passing the null on.
    return
        Preconditions.checkNotNull(
            module.provideClientPresenter(contextProvider.get(), dispatcherProvider.get(), restaurantsInteractorProvider
                .get(), messageMonitorProvider.get(), prefsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
