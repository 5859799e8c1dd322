/*
 * Builds a new GuestNotification on every get() call, passing it the Context obtained from the
 * stored provider at that moment, so this factory caches no instance.
 */
package ru.talnotec.guest.view.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestNotification_Factory implements Factory<GuestNotification> {
    private final Provider<Context> contextProvider;

    public GuestNotification_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public GuestNotification get() {
        // The Context provider is consulted on each call, not once at construction.
        return new GuestNotification(contextProvider.get());
    }

    public static Factory<GuestNotification> create(Provider<Context> contextProvider) {
        return new GuestNotification_Factory(contextProvider);
    }
}
