/*
 * Supplies a DeliveryInfoFragment with its notification, dispatcher and DeliveryInfoPresenter by
 * reading three providers stored at construction. The injector is built once through create and
 * then applied with injectMembers to each fragment. Every application calls get on all three
 * providers, so whether fragments share a value depends on each provider's binding.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.DeliveryInfoPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class DeliveryInfoFragment_MembersInjector implements MembersInjector<DeliveryInfoFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<DeliveryInfoPresenter> presenterProvider;

  public DeliveryInfoFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<DeliveryInfoPresenter> presenterProvider) {
    // These asserts are skipped unless assertions are enabled, in which case a null provider is
    // simply stored.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeliveryInfoFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<DeliveryInfoPresenter> presenterProvider) {
    return new DeliveryInfoFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DeliveryInfoFragment instance) {
    // The null check precedes every get, so a null fragment causes no provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
