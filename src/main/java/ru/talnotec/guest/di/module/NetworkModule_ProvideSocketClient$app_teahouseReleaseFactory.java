/*
 * Provides an OkHttpClient by calling NetworkModule.provideOkHttpClient with no arguments. A null
 * client is rejected with a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideSocketClient$app_teahouseReleaseFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public NetworkModule_ProvideSocketClient$app_teahouseReleaseFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        // Delegates on each call, so the module method runs again for each get().
        return provide();
    }

    public OkHttpClient provide() {
        return Preconditions.checkNotNull(module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module) {
        return new NetworkModule_ProvideSocketClient$app_teahouseReleaseFactory(module);
    }
}
