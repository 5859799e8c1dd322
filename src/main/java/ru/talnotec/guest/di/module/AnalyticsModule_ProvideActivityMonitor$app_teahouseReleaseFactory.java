/*
 * Supplies a MessageMonitor to the dependency graph. Each provide() asks the context provider and
 * then the database provider for a value, passes both to AnalyticsModule.provideMessageMonitor,
 * and rejects a null result. The factory keeps only the module and the two providers, and caches
 * no result.
 */
package ru.talnotec.guest.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.core.storage.GuestDatabase;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;

public final class AnalyticsModule_ProvideActivityMonitor$app_teahouseReleaseFactory implements Factory<MessageMonitor> {
    private final AnalyticsModule module;
    private final Provider<Context> contextProvider;
    private final Provider<GuestDatabase> databaseProvider;

    public AnalyticsModule_ProvideActivityMonitor$app_teahouseReleaseFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<GuestDatabase> databaseProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null argument is
        // stored here and shows up later as a NullPointerException inside provide().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public MessageMonitor get() {
        // get() is the Provider entry point. It simply forwards, so each call reaches the module
        // method again.
        return provide();
    }

    public MessageMonitor provide() {
        // Java evaluates the arguments left to right, so the Context is fetched before the
        // GuestDatabase. checkNotNull throws a NullPointerException with this message if the
        // module returns null.
        return Preconditions.checkNotNull(module.provideMessageMonitor(contextProvider.get(), databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessageMonitor> create(AnalyticsModule module, Provider<Context> contextProvider, Provider<GuestDatabase> databaseProvider) {
        return new AnalyticsModule_ProvideActivityMonitor$app_teahouseReleaseFactory(module, contextProvider, databaseProvider);
    }
}
