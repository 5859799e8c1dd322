/*
 * Fills a ClientFragment with a notification, a dispatcher, a ClientPresenter and a QrGenerator,
 * taking each from a provider held since construction. create passes the providers through in the
 * order notification, dispatcher, presenter, qrGenerator. injectMembers assigns them in that same
 * order and queries all four on every call.
 */
package ru.talnotec.guest.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.presentation.ClientPresenter;
import ru.talnotec.guest.view.notification.GuestNotification;
import ru.talnotec.tool.QrGenerator;

public final class ClientFragment_MembersInjector implements MembersInjector<ClientFragment> {
  private final Provider<GuestNotification> notificationProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ClientPresenter> presenterProvider;

  private final Provider<QrGenerator> qrGeneratorProvider;

  public ClientFragment_MembersInjector(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ClientPresenter> presenterProvider,
      Provider<QrGenerator> qrGeneratorProvider) {
    // The asserts act only when assertions are enabled. Otherwise a null provider, such as a
    // missing qrGeneratorProvider, is stored and fails on its first get.
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert qrGeneratorProvider != null;
    this.qrGeneratorProvider = qrGeneratorProvider;
  }

  public static MembersInjector<ClientFragment> create(
      Provider<GuestNotification> notificationProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<ClientPresenter> presenterProvider,
      Provider<QrGenerator> qrGeneratorProvider) {
    return new ClientFragment_MembersInjector(
        notificationProvider, dispatcherProvider, presenterProvider, qrGeneratorProvider);
  }

  @Override
  public void injectMembers(ClientFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A throwing get leaves the fields above it assigned; for example, a failing
    // qrGeneratorProvider leaves the other three set.
    instance.notification = notificationProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.presenter = presenterProvider.get();
    instance.qrGenerator = qrGeneratorProvider.get();
  }
}
