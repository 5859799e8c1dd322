/*
 * Supplies the PrefsContract instance as a Dagger Factory. get() calls the StorageModule method
 * with a Context, a Connection prefs object and a Device prefs object taken from the three
 * providers, and rejects a null result. Nothing is cached here, so every get() repeats the whole
 * call.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class StorageModule_ProvidePreferences$app_teahouseReleaseFactory
        implements Factory<PrefsContract> {

    private final StorageModule storageModule;
    private final Provider<Context> contextProvider;
    private final Provider<PrefsContract.Connection> connectionPrefsProvider;
    private final Provider<PrefsContract.Device> devicePrefsProvider;

    @Override
    public PrefsContract get() {
        return providePreferences();
    }

    public StorageModule_ProvidePreferences$app_teahouseReleaseFactory(StorageModule storageModule,
                                                                       Provider<Context> contextProvider,
                                                                       Provider<PrefsContract.Connection> connectionPrefsProvider,
                                                                       Provider<PrefsContract.Device> devicePrefsProvider) {
        // The asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and surfaces as a NullPointerException on the first get().
        assert storageModule != null;
        this.storageModule = storageModule;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectionPrefsProvider != null;
        this.connectionPrefsProvider = connectionPrefsProvider;
        assert devicePrefsProvider != null;
        this.devicePrefsProvider = devicePrefsProvider;
    }

    /**
     * Each time this runs, the providers are read left to right: context first, then connection,
     * then device. A null from the module becomes a NullPointerException carrying the message
     * below.
     */
    public PrefsContract providePreferences() {
        return Preconditions.checkNotNull(
                storageModule.providePrefsContract(contextProvider.get(), connectionPrefsProvider.get(), devicePrefsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor, returning the factory typed as
     * Factory<PrefsContract>.
     */
    public static Factory<PrefsContract> create(StorageModule storageModule,
                                                Provider<Context> contextProvider,
                                                Provider<PrefsContract.Connection> connectionPrefsProvider,
                                                Provider<PrefsContract.Device> devicePrefsProvider) {
        return new StorageModule_ProvidePreferences$app_teahouseReleaseFactory(storageModule, contextProvider, connectionPrefsProvider, devicePrefsProvider);
    }
}
