/*
 * Sets the messageMonitor field of a GuestBroadcastReceiver that already exists, reading one
 * MessageMonitor from the provider per injection. injectMembers just forwards to
 * injectMessageMonitor, which can also be called on its own.
 */
package ru.talnotec.guest.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class GuestBroadcastReceiver_MembersInjector
        implements MembersInjector<GuestBroadcastReceiver> {
    private final Provider<MessageMonitor> messageMonitorProvider;

    @Override
    public void injectMembers(GuestBroadcastReceiver instance) {
        injectMessageMonitor(instance);
    }

    public GuestBroadcastReceiver_MembersInjector(Provider<MessageMonitor> messageMonitorProvider) {
        // A null provider is caught here only when assertions are enabled; otherwise it fails on
        // the first injection.
        assert messageMonitorProvider != null;
        this.messageMonitorProvider = messageMonitorProvider;
    }

    public static MembersInjector<GuestBroadcastReceiver> create(Provider<MessageMonitor> messageMonitorProvider) {
        return new GuestBroadcastReceiver_MembersInjector(messageMonitorProvider);
    }

    public void injectMessageMonitor(GuestBroadcastReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messageMonitor = messageMonitorProvider.get();
    }
}
