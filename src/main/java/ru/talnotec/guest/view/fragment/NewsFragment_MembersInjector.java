/*
 * Assigns a GuestNotification, a Dispatcher and a NewsPresenter to a NewsFragment, each obtained
 * from a provider passed to create or the constructor. injectMembers runs once per fragment and
 * queries all three providers each time, in the order notification, dispatcher, presenter.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.NewsPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<NewsPresenter> presenterProvider;

  public NewsFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<NewsPresenter> presenterProvider) {
    // The asserts are checked only with assertions enabled; otherwise a null provider is kept and
    // throws on the first injectMembers call.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<NewsPresenter> presenterProvider) {
    return new NewsFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned before it keep their new values.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
