/*
 * Populates the notification helper, analytics dispatcher and RestaurantsPresenter fields of a
 * RestaurantsFragment. It keeps three providers from construction and, on every injectMembers
 * call, asks each one for a value and writes it straight into the fragment. Because each call
 * pulls again, repeated injection can replace earlier objects, depending on each provider's
 * binding.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.RestaurantsPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class RestaurantsFragment_MembersInjector implements MembersInjector<RestaurantsFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<RestaurantsPresenter> presenterProvider;

    public RestaurantsFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<RestaurantsPresenter> presenterProvider) {
        // Assertions enabled or not decides whether a null provider is rejected here or only when
        // injectMembers dereferences it.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RestaurantsFragment instance) {
        // A null fragment gets a descriptive NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Direct field writes require the fields to be visible to this package; they happen in the
        // order notification, dispatcher, presenter, and stop at the first provider that throws.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.presenter = presenterProvider.get();
    }

    /**
     * Same result as the constructor, typed as MembersInjector.
     */
    public static MembersInjector<RestaurantsFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<RestaurantsPresenter> presenterProvider) {
        return new RestaurantsFragment_MembersInjector(notificationProvider, dispatcherProvider,
                presenterProvider);
    }
}
