/*
 * Gives an OrderFragment its notification, dispatcher and an OrderPresenter from the order
 * subpackage, assigning each from a provider set at construction. create forwards all three
 * providers to the constructor, and injectMembers then fills one fragment per call, asking every
 * provider again each time.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.order.OrderPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<OrderPresenter> presenterProvider;

  public OrderFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<OrderPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled, so a null provider is otherwise accepted
    // and fails later.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<OrderPresenter> presenterProvider) {
    return new OrderFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only on failure: if a get throws, the fields above it are already assigned.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
