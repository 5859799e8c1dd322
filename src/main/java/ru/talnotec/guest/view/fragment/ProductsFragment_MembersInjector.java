/*
 * Sets the notification helper, analytics dispatcher and ProductsPresenter fields of a
 * ProductsFragment from three providers kept since construction. Nothing is cached here: each
 * injectMembers call pulls a value from every provider. Whether two injections share a presenter
 * therefore rests on the provider's binding, not on this class.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.ProductsPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;

public final class ProductsFragment_MembersInjector implements MembersInjector<ProductsFragment> {

    private final Provider<GuestNotification> notificationProvider;
    private final Provider<Dispatcher> dispatcherProvider;
    private final Provider<ProductsPresenter> presenterProvider;

    public ProductsFragment_MembersInjector(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<ProductsPresenter> presenterProvider) {
        // The asserts are no-ops unless assertions are enabled, in which case a null provider is
        // caught here rather than at injection time.
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ProductsFragment instance) {
        // An explicit check gives a clear message for a null fragment instead of failing at the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The fields are written in a fixed order, notification first and presenter last; an
        // exception from one provider stops the remaining writes.
        instance.notification = notificationProvider.get();

        instance.dispatcher = dispatcherProvider.get();

        instance.presenter = presenterProvider.get();
    }

    /**
     * Builds the injector exactly as the constructor does.
     */
    public static MembersInjector<ProductsFragment> create(
            Provider<GuestNotification> notificationProvider,
            Provider<Dispatcher> dispatcherProvider,
            Provider<ProductsPresenter> presenterProvider) {
        return new ProductsFragment_MembersInjector(notificationProvider, dispatcherProvider,
                presenterProvider);
    }
}
