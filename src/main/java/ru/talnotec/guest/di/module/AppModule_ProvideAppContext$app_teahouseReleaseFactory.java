/*
 * Exposes the Context returned by AppModule.provideAppContext. It takes no other dependencies and
 * rejects a null Context.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContext$app_teahouseReleaseFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideAppContext$app_teahouseReleaseFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provide();
    }

    public Context provide() {
        // No provider is involved, so each call asks the module directly.
        return Preconditions.checkNotNull(module.provideAppContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModule_ProvideAppContext$app_teahouseReleaseFactory(module);
    }
}
