/*
 * Assigns the notification field and a SpecifPresenter to a SpecifDialog, each taken from a
 * provider stored at construction. The injector is made once through create and applied with
 * injectMembers to each dialog, which calls get on both providers every time.
 */
package ru.talnotec.guest.view.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.presentation.SpecifPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class SpecifDialog_MembersInjector implements MembersInjector<SpecifDialog> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<SpecifPresenter> presenterProvider;

  public SpecifDialog_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<SpecifPresenter> presenterProvider) {
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpecifDialog> create(
      Provider<GuestNotification> notificationProvider,
      Provider<SpecifPresenter> presenterProvider) {
    return new SpecifDialog_MembersInjector(notificationProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SpecifDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // notification is set before presenter, so if presenterProvider throws, the dialog keeps its
    // new notification but gets no new presenter.
    instance.notification = notificationProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
