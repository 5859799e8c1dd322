/*
 * Gives a SearchDialogFragment its notification and SearchPresenter by assigning each from a
 * provider passed to create or the constructor. Unlike the activity injectors, this one takes no
 * Dispatcher or ActivityMonitor, and injectMembers queries both providers on every call.
 */
package ru.talnotec.guest.view.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.presentation.SearchPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class SearchDialogFragment_MembersInjector implements MembersInjector<SearchDialogFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchDialogFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<SearchPresenter> presenterProvider) {
    // The asserts take effect only with assertions enabled, so a null provider may otherwise be
    // stored and fail inside injectMembers.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchDialogFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<SearchPresenter> presenterProvider) {
    return new SearchDialogFragment_MembersInjector(notificationProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
