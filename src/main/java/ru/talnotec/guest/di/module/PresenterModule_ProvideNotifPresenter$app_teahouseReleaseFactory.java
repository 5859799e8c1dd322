/*
 * Produces NotifPresenter objects from a Context, Dispatcher, PrefsContract.Connection,
 * OrdersInteractor and MessageMonitor, via PresenterModule.provideNotifPresenter. Unlike the
 * factories that take the whole PrefsContract, this one depends only on the nested Connection
 * type. The constructor captures the module and the providers. Each get() resolves all five
 * providers again, calls the module, and rejects a null result.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.presentation.NotifPresenter;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class PresenterModule_ProvideNotifPresenter$app_teahouseReleaseFactory implements Factory<NotifPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  /**
   * Provides the nested PrefsContract.Connection type, not PrefsContract itself. A binding for
   * Connection must therefore exist wherever this factory is used.
   */
  private final Provider<PrefsContract.Connection> connectionPrefsProvider;

  private final Provider<OrdersInteractor> ordersInteractorProvider;

  private final Provider<MessageMonitor> messageMonitorProvider;

  public PresenterModule_ProvideNotifPresenter$app_teahouseReleaseFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<PrefsContract.Connection> connectionPrefsProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<MessageMonitor> messageMonitorProvider) {
    // These null checks only apply when assertions are enabled. Otherwise a null provider is kept
    // and fails on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert connectionPrefsProvider != null;
    this.connectionPrefsProvider = connectionPrefsProvider;
    assert ordersInteractorProvider != null;
    this.ordersInteractorProvider = ordersInteractorProvider;
    assert messageMonitorProvider != null;
    this.messageMonitorProvider = messageMonitorProvider;
  }

  @Override
  public NotifPresenter get() {
    return provideNotifPresenter();
  }

  public static Factory<NotifPresenter> createFactory(PresenterModule module,
      Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<PrefsContract.Connection> connectionPrefsProvider,
      Provider<OrdersInteractor> ordersInteractorProvider,
      Provider<MessageMonitor> messageMonitorProvider) {
    // Static form of the constructor. The six arguments keep their constructor order and the
    // result is typed as Factory<NotifPresenter>.
    return new PresenterModule_ProvideNotifPresenter$app_teahouseReleaseFactory(
        module, contextProvider, dispatcherProvider, connectionPrefsProvider, ordersInteractorProvider, messageMonitorProvider);
  }

  /** Proxies {@link PresenterModule#provideNotifPresenter(Context, Dispatcher, PrefsContract.Connection, OrdersInteractor, MessageMonitor)}. */
  public NotifPresenter provideNotifPresenter() {
    // The providers are read left to right: context, dispatcher, connection prefs, orders
    // interactor, monitor. A null module result makes checkNotNull throw a NullPointerException
    // with the message below.
    return
        Preconditions.checkNotNull(
            module.provideNotifPresenter(contextProvider.get(), dispatcherProvider.get(), connectionPrefsProvider
                .get(), ordersInteractorProvider.get(), messageMonitorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
