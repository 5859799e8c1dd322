/*
 * Supplies a GuestApp instance with its activity monitor: create wraps a provider, and
 * injectMembers pulls one ActivityMonitor from it and assigns it to the instance's activityMonitor
 * field.
 */
package ru.talnotec.guest;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;

public final class GuestApp_MembersInjector implements MembersInjector<GuestApp> {
  private final Provider<ActivityMonitor> activityMonitorProvider;

  @Override
  public void injectMembers(GuestApp instance) {
    injectActivityMonitor(instance);
  }

  public GuestApp_MembersInjector(Provider<ActivityMonitor> activityMonitorProvider) {
    assert activityMonitorProvider != null;
    this.activityMonitorProvider = activityMonitorProvider;
  }

  public static MembersInjector<GuestApp> create(Provider<ActivityMonitor> activityMonitorProvider) {
    return new GuestApp_MembersInjector(activityMonitorProvider);
  }

  /**
   * The provider is asked for a value on each call. A null instance fails with
   * NullPointerException before the provider is used.
   */
  public void injectActivityMonitor(GuestApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityMonitor = activityMonitorProvider.get();
  }
}
