/*
 * Sets the notification and dispatcher fields of a BaseFragment from two providers. create and the
 * constructor take them in the same order, and injectMembers is run per fragment, calling get on
 * both every time.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  public BaseFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider, Provider<Dispatcher> dispatcherProvider) {
    // These null checks rely on assertions being enabled; otherwise a null provider surfaces later
    // as a NullPointerException in injectMembers.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<GuestNotification> notificationProvider, Provider<Dispatcher> dispatcherProvider) {
    return new BaseFragment_MembersInjector(notificationProvider, dispatcherProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // This check runs first, so no provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
  }
}
