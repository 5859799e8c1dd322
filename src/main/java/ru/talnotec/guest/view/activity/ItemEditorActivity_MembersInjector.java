/*
 * Fills the notification, dispatcher, activity monitor and presenter fields of an
 * ItemEditorActivity from four providers held since construction. The injector is built once
 * through create and then applied to each activity with injectMembers. That method calls get on
 * every provider anew, so whether two activities share a presenter depends on how
 * presenterProvider was bound.
 */
package ru.talnotec.guest.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.ItemEditorPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class ItemEditorActivity_MembersInjector implements MembersInjector<ItemEditorActivity> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ActivityMonitor> activityMonitorProvider;

  private final Provider<ItemEditorPresenter> presenterProvider;

  public ItemEditorActivity_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<ItemEditorPresenter> presenterProvider) {
    // Each assert runs only with assertions enabled. Without them a null provider is accepted here
    // and surfaces as a NullPointerException on the first injectMembers call.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ItemEditorActivity> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<ItemEditorPresenter> presenterProvider) {
    return new ItemEditorActivity_MembersInjector(
        notificationProvider, dispatcherProvider, activityMonitorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ItemEditorActivity instance) {
    // The null check comes before any provider is asked, so a null target leaves every provider
    // uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.activityMonitor = activityMonitorProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
