/*
 * Produces FirebaseAnalytics by handing the Context from its provider to
 * AnalyticsModule.provideFirebaseAnalytics. Any null result fails at once rather than being
 * injected. Like the other factories here, it caches nothing, so repeated get() calls invoke the
 * module each time.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebase$app_teahouseReleaseFactory implements Factory<FirebaseAnalytics> {
    private final AnalyticsModule module;
    private final Provider<Context> contextProvider;

    public AnalyticsModule_ProvideFirebase$app_teahouseReleaseFactory(AnalyticsModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        // Plain delegation. Any scoping or caching has to come from whatever wraps this factory.
        return provide();
    }

    public FirebaseAnalytics provide() {
        // checkNotNull returns the value unchanged when it is non-null and throws
        // NullPointerException otherwise.
        return Preconditions.checkNotNull(module.provideFirebaseAnalytics(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FirebaseAnalytics> create(AnalyticsModule module, Provider<Context> contextProvider) {
        return new AnalyticsModule_ProvideFirebase$app_teahouseReleaseFactory(module, contextProvider);
    }
}
