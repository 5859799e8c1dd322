/*
 * Assigns a GuestNotification, Dispatcher, ActivityMonitor and ProductsContentPresenter to the
 * fields of a ProductsContentActivity, taking each from a Provider fixed at construction. The
 * static create factory only forwards its arguments to the constructor, and injectMembers is then
 * called for each activity. Each call asks all four providers again, so whether activities share a
 * value depends on how each provider was bound.
 */
package ru.talnotec.guest.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.ProductsContentPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class ProductsContentActivity_MembersInjector implements MembersInjector<ProductsContentActivity> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ActivityMonitor> activityMonitorProvider;

  private final Provider<ProductsContentPresenter> presenterProvider;

  public ProductsContentActivity_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<ProductsContentPresenter> presenterProvider) {
    // These checks depend on assertions being enabled. With them off, a null provider reaches the
    // field and fails on the first get.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductsContentActivity> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ActivityMonitor> activityMonitorProvider,
      Provider<ProductsContentPresenter> presenterProvider) {
    return new ProductsContentActivity_MembersInjector(
        notificationProvider, dispatcherProvider, activityMonitorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProductsContentActivity instance) {
    // A null target throws before any provider is consulted, so no field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.activityMonitor = activityMonitorProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
