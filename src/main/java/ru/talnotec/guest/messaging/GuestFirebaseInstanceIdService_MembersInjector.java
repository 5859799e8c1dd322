/*
 * Assigns a PrefsContract to the prefs field of an already created GuestFirebaseInstanceIdService.
 * injectMembers is the MembersInjector entry point and delegates to injectPrefs, which reads the
 * provider once per call.
 */
package ru.talnotec.guest.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.preference.PrefsContract;

public final class GuestFirebaseInstanceIdService_MembersInjector
        implements MembersInjector<GuestFirebaseInstanceIdService> {
    private final Provider<PrefsContract> prefsProvider;

    @Override
    public void injectMembers(GuestFirebaseInstanceIdService instance) {
        injectPrefs(instance);
    }

    public GuestFirebaseInstanceIdService_MembersInjector(Provider<PrefsContract> prefsProvider) {
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<GuestFirebaseInstanceIdService> create(Provider<PrefsContract> prefsProvider) {
        return new GuestFirebaseInstanceIdService_MembersInjector(prefsProvider);
    }

    public void injectPrefs(GuestFirebaseInstanceIdService instance) {
        // Rejects a null target with a NullPointerException before the provider is asked, so
        // nothing is fetched for a call that cannot succeed.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.prefs = prefsProvider.get();
    }
}
