/*
 * Injects a MessageMonitor into the messageMonitor field of an existing
 * GuestFirebaseMessagingService. The injector holds only the provider, so one instance can serve
 * many services, each getting whatever the provider returns at injection time.
 */
package ru.talnotec.guest.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class GuestFirebaseMessagingService_MembersInjector
        implements MembersInjector<GuestFirebaseMessagingService> {
    private final Provider<MessageMonitor> messageMonitorProvider;

    @Override
    public void injectMembers(GuestFirebaseMessagingService instance) {
        injectMessageMonitor(instance);
    }

    public GuestFirebaseMessagingService_MembersInjector(Provider<MessageMonitor> messageMonitorProvider) {
        assert messageMonitorProvider != null;
        this.messageMonitorProvider = messageMonitorProvider;
    }

    public static MembersInjector<GuestFirebaseMessagingService> create(Provider<MessageMonitor> messageMonitorProvider) {
        return new GuestFirebaseMessagingService_MembersInjector(messageMonitorProvider);
    }

    public void injectMessageMonitor(GuestFirebaseMessagingService instance) {
        // The null check comes before the provider's get(), so a null target throws without
        // touching the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messageMonitor = messageMonitorProvider.get();
    }
}
