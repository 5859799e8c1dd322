/*
 * Supplies a MainNavigationActivity with its notification, dispatcher, activity monitor and
 * NavigationPresenter by assigning each field from a stored Provider. Callers obtain the injector
 * through create, which takes the providers in the same order as the constructor. They then run
 * injectMembers once per activity instance, and the four get calls happen on every run.
 */
package ru.talnotec.guest.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.NavigationPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class MainNavigationActivity_MembersInjector implements MembersInjector<MainNavigationActivity> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ActivityMonitor> activityMonitorProvider;

  private final Provider<NavigationPresenter> presenterProvider;

  public MainNavigationActivity_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<NavigationPresenter> presenterProvider) {
    // The asserts guard only when the JVM has assertions enabled; otherwise a null argument is
    // stored unchanged.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainNavigationActivity> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<NavigationPresenter> presenterProvider) {
    return new MainNavigationActivity_MembersInjector(
        notificationProvider, dispatcherProvider, activityMonitorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainNavigationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order, so a provider that throws in get leaves the fields before it
    // already set and those after it untouched. For example, a failing presenterProvider leaves
    // notification, dispatcher and activityMonitor assigned.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.activityMonitor = activityMonitorProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
