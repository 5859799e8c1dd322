/*
 * Supplies a Cache by passing the Context from its provider to PresenterModule.provideCache,
 * rejecting a null result. Only the module and the context provider are kept between calls.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.presentation.storage.Cache;

public final class PresenterModule_ProvideCache$app_teahouseReleaseFactory implements Factory<Cache> {
    private final PresenterModule module;
    private final Provider<Context> contextProvider;

    public PresenterModule_ProvideCache$app_teahouseReleaseFactory(PresenterModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Cache get() {
        // Each call resolves the Context again and runs the module method again.
        return provide();
    }

    public Cache provide() {
        // If the module returns null, checkNotNull throws NullPointerException instead of letting
        // the null reach the injection site.
        return Preconditions.checkNotNull(module.provideCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Cache> create(PresenterModule module, Provider<Context> contextProvider) {
        return new PresenterModule_ProvideCache$app_teahouseReleaseFactory(module, contextProvider);
    }
}
