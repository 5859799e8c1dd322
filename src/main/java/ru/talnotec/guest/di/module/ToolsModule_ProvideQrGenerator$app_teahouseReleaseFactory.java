/*
 * Supplies a QrGenerator as a Dagger Factory. Each get() calls ToolsModule.provideQrGenerator()
 * afresh, since nothing is cached, and a null result is turned into a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnotec.tool.QrGenerator;

public final class ToolsModule_ProvideQrGenerator$app_teahouseReleaseFactory
        implements Factory<QrGenerator> {

    private final ToolsModule toolsModule;

    @Override
    public QrGenerator get() {
        return provideQrGenerator();
    }

    public ToolsModule_ProvideQrGenerator$app_teahouseReleaseFactory(ToolsModule toolsModule) {
        // Without assertions enabled, a null module passes here and fails later, inside
        // provideQrGenerator().
        assert toolsModule != null;
        this.toolsModule = toolsModule;
    }

    public QrGenerator provideQrGenerator() {
        return Preconditions.checkNotNull(
                toolsModule.provideQrGenerator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QrGenerator> create(ToolsModule toolsModule) {
        return new ToolsModule_ProvideQrGenerator$app_teahouseReleaseFactory(toolsModule);
    }
}
