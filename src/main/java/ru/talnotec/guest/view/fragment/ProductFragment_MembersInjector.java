/*
 * Supplies a ProductFragment with its notification helper, its analytics dispatcher and a
 * ProductPresenterFactory, taking each from a provider stored at construction. Unlike the other
 * fragment injectors alongside it, it hands the fragment a presenter factory rather than a
 * presenter itself. Every injectMembers call asks all three providers again, so repeated injection
 * may assign new objects, depending on how each provider was bound.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.ProductPresenterFactory;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class ProductFragment_MembersInjector implements MembersInjector<ProductFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<ProductPresenterFactory> productPresenterFactoryProvider;

    public ProductFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<ProductPresenterFactory> productPresenterFactoryProvider) {
        // With assertions disabled, a null provider passes this check and only fails when
        // injectMembers calls get() on it.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert productPresenterFactoryProvider != null;
        this.productPresenterFactoryProvider = productPresenterFactoryProvider;
    }

    @Override
    public void injectMembers(ProductFragment instance) {
        // A null target fails fast with a message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Assignment order is notification, dispatcher, factory; if one provider throws, the later
        // fields keep whatever values they held before.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.productPresenterFactory = productPresenterFactoryProvider.get();
    }

    /**
     * Static entry point that behaves like the constructor and exposes only the MembersInjector
     * type.
     */
    public static MembersInjector<ProductFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<ProductPresenterFactory> productPresenterFactoryProvider) {
        return new ProductFragment_MembersInjector(notificationProvider, dispatcherProvider,
                productPresenterFactoryProvider);
    }
}
