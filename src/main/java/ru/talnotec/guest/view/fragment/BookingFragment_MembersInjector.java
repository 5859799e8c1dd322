/*
 * Injects a BookingFragment with a GuestNotification, a Dispatcher and a BookingPresenter, each
 * drawn from a provider fixed at construction. create forwards the three providers unchanged to
 * the constructor. injectMembers then assigns the fields of one fragment at a time and asks each
 * provider again on every call, so whether fragments share a presenter depends on
 * presenterProvider's binding.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.BookingPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<BookingPresenter> presenterProvider;

  public BookingFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<BookingPresenter> presenterProvider) {
    // With assertions disabled these lines check nothing, and a null provider is stored as is.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<BookingPresenter> presenterProvider) {
    return new BookingFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    // Rejecting a null target first means no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
