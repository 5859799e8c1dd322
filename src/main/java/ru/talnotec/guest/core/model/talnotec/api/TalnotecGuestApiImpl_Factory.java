/*
 * Builds TalnotecGuestApiImpl objects for dependency injection. The constructor keeps two
 * providers. Each get call asks both for a value, the preferences contract first and the API stub
 * second, and passes them to the implementation's constructor.
 */
package ru.talnotec.guest.core.model.talnotec.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.talnotec.guest.core.model.talnotec.api.stub.TalnotecGuestApiStub;
import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class TalnotecGuestApiImpl_Factory implements Factory<TalnotecGuestApiImpl> {
  private final Provider<PrefsContract> prefsContractProvider;
  private final Provider<TalnotecGuestApiStub> talnotecGuestApiStubProvider;

  /**
   * The assertions reject null providers only when the JVM runs with assertions enabled. Otherwise
   * a null provider fails later, with a NullPointerException inside get.
   */
  public TalnotecGuestApiImpl_Factory(Provider<PrefsContract> prefsContractProvider, Provider<TalnotecGuestApiStub> talnotecGuestApiStubProvider) {
    assert prefsContractProvider != null;
    this.prefsContractProvider = prefsContractProvider;
    assert talnotecGuestApiStubProvider != null;
    this.talnotecGuestApiStubProvider = talnotecGuestApiStubProvider;
  }

  @Override
  public TalnotecGuestApiImpl get() {
    return new TalnotecGuestApiImpl(prefsContractProvider.get(), talnotecGuestApiStubProvider.get());
  }

  public static Factory<TalnotecGuestApiImpl> create(Provider<PrefsContract> prefsContractProvider, Provider<TalnotecGuestApiStub> talnotecGuestApiStubProvider) {
    return new TalnotecGuestApiImpl_Factory(prefsContractProvider, talnotecGuestApiStubProvider);
  }
}
