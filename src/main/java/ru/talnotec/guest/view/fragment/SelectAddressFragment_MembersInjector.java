/*
 * Gives a SelectAddressFragment its notification helper, analytics dispatcher and
 * SelectAddressPresenter by reading three stored providers. The providers are fixed at
 * construction, while the values are fetched per injectMembers call. Sharing of the presenter
 * across injections is therefore decided by how that provider was bound, not here.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.SelectAddressPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class SelectAddressFragment_MembersInjector implements MembersInjector<SelectAddressFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<SelectAddressPresenter> presenterProvider;

    public SelectAddressFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<SelectAddressPresenter> presenterProvider) {
        // These checks only fire with assertions enabled; without them a null provider is kept and
        // fails on first use in injectMembers.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SelectAddressFragment instance) {
        // Rejects a null target up front so that no provider is asked for a value that would be
        // discarded.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Writes go directly to the fields, notification then dispatcher then presenter; if a
        // provider throws, the fields after it stay as they were.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.presenter = presenterProvider.get();
    }

    /**
     * Creates the injector just as the constructor would, exposing only its interface.
     */
    public static MembersInjector<SelectAddressFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<SelectAddressPresenter> presenterProvider) {
        return new SelectAddressFragment_MembersInjector(notificationProvider, dispatcherProvider,
                presenterProvider);
    }
}
