/*
 * Produces an Answers instance by passing the Context from its single provider to
 * AnalyticsModule.provideAnswers. A null return is rejected, and nothing is stored between calls.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFabricAnswers$app_teahouseReleaseFactory implements Factory<Answers> {
    private final AnalyticsModule module;
    private final Provider<Context> contextProvider;

    public AnalyticsModule_ProvideFabricAnswers$app_teahouseReleaseFactory(AnalyticsModule module, Provider<Context> contextProvider) {
        // The null checks are asserts, so they only apply when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Answers get() {
        return provide();
    }

    public Answers provide() {
        // A fresh Context is requested on each call, and a null from the module raises a
        // NullPointerException carrying the message below.
        return Preconditions.checkNotNull(module.provideAnswers(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Answers> create(AnalyticsModule module, Provider<Context> contextProvider) {
        return new AnalyticsModule_ProvideFabricAnswers$app_teahouseReleaseFactory(module, contextProvider);
    }
}
