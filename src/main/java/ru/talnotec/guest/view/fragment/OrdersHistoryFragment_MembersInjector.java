/*
 * Fills the three injectable fields of an OrdersHistoryFragment: a notification helper, an
 * analytics dispatcher and the orders history presenter. The providers for them are stored once,
 * through the constructor or the static create method. Each later injectMembers call asks every
 * provider for a value at that moment, so whether the fragment gets a shared or a fresh object
 * depends on how each provider was bound.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.order.OrdersHistoryPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class OrdersHistoryFragment_MembersInjector implements MembersInjector<OrdersHistoryFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<OrdersHistoryPresenter> presenterProvider;

    public OrdersHistoryFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<OrdersHistoryPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // and surfaces as a NullPointerException on the first injectMembers call.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(OrdersHistoryFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The fields are assigned directly, so they must be visible to this package. They are set
        // in the order notification, dispatcher, presenter, so a provider that throws leaves the
        // fields after it untouched.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.presenter = presenterProvider.get();
    }

    /**
     * Equivalent to calling the constructor, but typed as the MembersInjector interface.
     */
    public static MembersInjector<OrdersHistoryFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<OrdersHistoryPresenter> presenterProvider) {
        return new OrdersHistoryFragment_MembersInjector(notificationProvider, dispatcherProvider,
                presenterProvider);
    }
}
