/*
 * Builds the analytics Dispatcher from a FirebaseAnalytics instance and an Answers instance.
 * provide() fetches both from their providers in that order and passes them to
 * AnalyticsModule.provideDispatcher. A null result from the module is turned into an immediate
 * NullPointerException. Nothing is cached, so how many Dispatcher instances exist depends on the
 * module and on how the providers are scoped.
 */
package ru.talnotec.guest.di.module;

import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.analytics.Dispatcher;

public final class AnalyticsModule_ProvideDispatcher$app_teahouseReleaseFactory implements Factory<Dispatcher> {
    private final AnalyticsModule module;
    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private final Provider<Answers> answersProvider;

    public AnalyticsModule_ProvideDispatcher$app_teahouseReleaseFactory(AnalyticsModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider, Provider<Answers> answersProvider) {
        assert module != null;
        this.module = module;
        assert firebaseAnalyticsProvider != null;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        assert answersProvider != null;
        this.answersProvider = answersProvider;
    }

    @Override
    public Dispatcher get() {
        // Forwards to provide() on every call, so each get() fetches both dependencies again.
        return provide();
    }

    public Dispatcher provide() {
        // The Firebase provider is queried before the Answers provider. If either provider throws,
        // the module method is never called.
        return Preconditions.checkNotNull(module.provideDispatcher(firebaseAnalyticsProvider.get(), answersProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor. The caller sees only the Factory<Dispatcher> type.
     */
    public static Factory<Dispatcher> create(AnalyticsModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider, Provider<Answers> answersProvider) {
        return new AnalyticsModule_ProvideDispatcher$app_teahouseReleaseFactory(module, firebaseAnalyticsProvider, answersProvider);
    }
}
