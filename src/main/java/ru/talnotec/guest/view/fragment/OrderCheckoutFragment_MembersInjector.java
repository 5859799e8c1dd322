/*
 * Fills an OrderCheckoutFragment's notification, dispatcher and OrderCheckoutPresenter fields from
 * three providers held since construction. Callers create the injector once and invoke
 * injectMembers per fragment. Each invocation asks every provider for a value again rather than
 * caching one inside this class.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.OrderCheckoutPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class OrderCheckoutFragment_MembersInjector implements MembersInjector<OrderCheckoutFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<OrderCheckoutPresenter> presenterProvider;

  public OrderCheckoutFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<OrderCheckoutPresenter> presenterProvider) {
    // Assertions guard these arguments only when enabled. With them off, a null provider passes
    // through and fails at its first get in injectMembers.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderCheckoutFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<OrderCheckoutPresenter> presenterProvider) {
    return new OrderCheckoutFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OrderCheckoutFragment instance) {
    // A null target is rejected before any provider is queried, so no provider runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
