/*
 * Sets the notification field of a BaseDialogFragment from a single GuestNotification provider.
 * create builds the injector, and injectMembers is called per fragment, asking the provider again
 * each time.
 */
package ru.talnotec.guest.view.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.view.notification.GuestNotification;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<GuestNotification> notificationProvider;

  public BaseDialogFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider
  ) {
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<GuestNotification> notificationProvider) {
    return new BaseDialogFragment_MembersInjector(notificationProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // A null fragment is refused before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
  }
}
