/*
 * Supplies an ActivityMonitor built by AppModule.provideActivityMonitor from a NotifPresenter.
 * provide() pulls the presenter from its provider on each call and rejects a null result. The
 * presenter provider is the only dependency the factory holds besides the module.
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.presentation.NotifPresenter;

public final class AppModule_ProvideActivityMonitor$app_teahouseReleaseFactory implements Factory<ActivityMonitor> {
    private final AppModule module;
    private final Provider<NotifPresenter> presenterProvider;

    public AppModule_ProvideActivityMonitor$app_teahouseReleaseFactory(AppModule module, Provider<NotifPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        // With assertions disabled, a null provider is accepted here and fails later, at
        // presenterProvider.get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ActivityMonitor get() {
        return provide();
    }

    public ActivityMonitor provide() {
        // The presenter is fetched before the module runs, so an exception thrown while building
        // the presenter stops the monitor from being created.
        return Preconditions.checkNotNull(module.provideActivityMonitor(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the factory as Factory<ActivityMonitor>, wrapping the same module and provider.
     */
    public static Factory<ActivityMonitor> create(AppModule module, Provider<NotifPresenter> presenterProvider) {
        return new AppModule_ProvideActivityMonitor$app_teahouseReleaseFactory(module, presenterProvider);
    }
}
