/*
 * Supplies PrefsContract.Device by passing a Context from its provider to
 * StorageModule.provideDevicePrefs each time get is called. The class only keeps the module and
 * provider and caches nothing. A null from the module is turned into a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class StorageModule_ProvideDevicePreferences$app_teahouseReleaseFactory
    implements Factory<PrefsContract.Device> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideDevicePreferences$app_teahouseReleaseFactory(
      StorageModule module, Provider<Context> contextProvider) {
    // Runs only with assertions enabled. With them off, a null fails later at get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * The context provider and the module are both called on every request.
   */
  @Override
  public PrefsContract.Device get() {
    // checkNotNull returns the preferences object when it is non-null and throws
    // NullPointerException with this message otherwise.
    return Preconditions.checkNotNull(
      module.provideDevicePrefs(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Constructor wrapper returned as Factory<PrefsContract.Device>.
   */
  public static Factory<PrefsContract.Device> create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideDevicePreferences$app_teahouseReleaseFactory(
        module, contextProvider);
  }
}
