/*
 * Fills the devicePrefs field of an existing AppFamilyContentProvider with a PrefsContract.Device
 * taken from the provider. injectMembers is the Dagger entry point and simply forwards to
 * injectDevicePrefs. The target must already exist, since this only assigns a field after
 * construction.
 */
package ru.talnotec.guest.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class AppFamilyContentProvider_MembersInjector
        implements MembersInjector<AppFamilyContentProvider> {
    private final Provider<PrefsContract.Device> devicePrefsProvider;

    @Override
    public void injectMembers(AppFamilyContentProvider instance) {
        injectDevicePrefs(instance);
    }

    public AppFamilyContentProvider_MembersInjector(Provider<PrefsContract.Device> devicePrefsProvider) {
        assert devicePrefsProvider != null;
        this.devicePrefsProvider = devicePrefsProvider;
    }

    public static MembersInjector<AppFamilyContentProvider> create(Provider<PrefsContract.Device> devicePrefsProvider) {
        return new AppFamilyContentProvider_MembersInjector(devicePrefsProvider);
    }

    public void injectDevicePrefs(AppFamilyContentProvider instance) {
        // A null target fails right away with a clear message instead of on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.devicePrefs = devicePrefsProvider.get();
    }
}
