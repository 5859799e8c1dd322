/*
 * Supplies a GuestDatabase by passing a Context from its provider to
 * StorageModule.provideGuestDatabase. Construction only stores references. Nothing is cached here,
 * so each get call invokes the module again. A null return makes get throw NullPointerException.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.GuestDatabase;

public final class StorageModule_ProvideDataBase$app_teahouseReleaseFactory
    implements Factory<GuestDatabase> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideDataBase$app_teahouseReleaseFactory(
      StorageModule module, Provider<Context> contextProvider) {
    // Effective only with assertions enabled. Otherwise a null is stored and fails inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the context and calls the module anew. Any sharing of one database must
   * come from the module or from whoever wraps this factory.
   */
  @Override
  public GuestDatabase get() {
    // A null database from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
      module.provideGuestDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper around the constructor that returns the Factory interface.
   */
  public static Factory<GuestDatabase> create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideDataBase$app_teahouseReleaseFactory(
        module, contextProvider);
  }
}
