/*
 * Supplies PrefsContract.Connection by passing a Context from its provider to
 * StorageModule.provideConnectionPrefs on every get call. Only the module and provider references
 * are stored. A null result throws NullPointerException, and no instance is cached here.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class StorageModule_ProvideConnectionPreferences$app_teahouseReleaseFactory
    implements Factory<PrefsContract.Connection> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideConnectionPreferences$app_teahouseReleaseFactory(
      StorageModule module, Provider<Context> contextProvider) {
    // Asserts run only with assertions enabled. A null otherwise fails at the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * The context provider is queried each time, and so is the module.
   */
  @Override
  public PrefsContract.Connection get() {
    // checkNotNull returns the preferences object when it is non-null and throws
    // NullPointerException with the message below otherwise.
    return Preconditions.checkNotNull(
      module.provideConnectionPrefs(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returned as Factory<PrefsContract.Connection>.
   */
  public static Factory<PrefsContract.Connection> create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideConnectionPreferences$app_teahouseReleaseFactory(
        module, contextProvider);
  }
}
