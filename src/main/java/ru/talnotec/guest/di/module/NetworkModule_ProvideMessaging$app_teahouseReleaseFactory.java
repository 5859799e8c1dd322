/*
 * Supplies Messaging by calling NetworkModule.provideMessaging, which takes no arguments, and
 * rejects a null result. The factory holds only the module reference.
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnotec.guest.core.model.talnotec.socket.Messaging;

public final class NetworkModule_ProvideMessaging$app_teahouseReleaseFactory implements Factory<Messaging> {
    private final NetworkModule module;

    public NetworkModule_ProvideMessaging$app_teahouseReleaseFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Messaging get() {
        // Every call reaches the module again, so whether Messaging is shared is decided outside
        // this class.
        return provide();
    }

    public Messaging provide() {
        return Preconditions.checkNotNull(module.provideMessaging(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Messaging> create(NetworkModule module) {
        return new NetworkModule_ProvideMessaging$app_teahouseReleaseFactory(module);
    }
}
