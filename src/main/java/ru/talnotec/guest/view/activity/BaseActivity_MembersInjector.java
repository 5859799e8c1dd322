/*
 * Copies a GuestNotification, Dispatcher and ActivityMonitor into the matching fields of an
 * existing BaseActivity. A caller builds the injector once with create or the constructor, then
 * calls injectMembers on each activity, and each call asks all three providers for a value again.
 */
package ru.talnotec.guest.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ActivityMonitor> activityMonitorProvider;

  public BaseActivity_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null provider is
    // stored and fails later inside injectMembers with a NullPointerException.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider) {
    return new BaseActivity_MembersInjector(
        notificationProvider, dispatcherProvider, activityMonitorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if a later get throws, the fields set before it stay
    // assigned.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.activityMonitor = activityMonitorProvider.get();
  }
}
