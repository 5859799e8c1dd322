/*
 * Fills an AboutAppFragment's notification, dispatcher and AboutAppPresenter fields from three
 * providers given to create or the constructor. Unlike the activity injectors, it holds no
 * ActivityMonitor provider. Callers build it once and run injectMembers on each fragment, which
 * asks every provider for a value on each run.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.AboutAppPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class AboutAppFragment_MembersInjector implements MembersInjector<AboutAppFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<AboutAppPresenter> presenterProvider;

  public AboutAppFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<AboutAppPresenter> presenterProvider) {
    // Assertions are evaluated only when enabled, so without them a null provider is kept and
    // fails at its first get.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutAppFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<AboutAppPresenter> presenterProvider) {
    return new AboutAppFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AboutAppFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a get throws, the fields assigned above it stay set.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
