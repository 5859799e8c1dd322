/*
 * Injects a RestaurantFragment's notification helper, analytics dispatcher and
 * RestaurantPresenter, each drawn from a provider that the constructor or create stores. The
 * providers are held for the injector's lifetime. Each injectMembers call queries them afresh, so
 * every call may yield new objects if a provider is not bound to a single instance.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.RestaurantPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class RestaurantFragment_MembersInjector implements MembersInjector<RestaurantFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<RestaurantPresenter> presenterProvider;

    public RestaurantFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<RestaurantPresenter> presenterProvider) {
        // A null provider is caught here only under enabled assertions; otherwise the failure is
        // deferred to the first get() call in injectMembers.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RestaurantFragment instance) {
        // Guards against a null fragment before any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The fields must be accessible from this package because they are assigned directly. The
        // order is notification, dispatcher, presenter, and a throwing provider leaves the later
        // fields unassigned.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.presenter = presenterProvider.get();
    }

    /**
     * Convenience constructor wrapper returning the interface type.
     */
    public static MembersInjector<RestaurantFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<RestaurantPresenter> presenterProvider) {
        return new RestaurantFragment_MembersInjector(notificationProvider, dispatcherProvider,
                presenterProvider);
    }
}
