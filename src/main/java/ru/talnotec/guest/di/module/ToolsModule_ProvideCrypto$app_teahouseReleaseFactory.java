/*
 * Supplies a Crypto instance as a Dagger Factory by asking ToolsModule on every get(), with no
 * caching. A null from the module becomes a NullPointerException.
 */
package ru.talnotec.guest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.talnotec.guest.core.model.talnotec.crypto.Crypto;

public final class ToolsModule_ProvideCrypto$app_teahouseReleaseFactory
        implements Factory<Crypto> {

    private final ToolsModule toolsModule;

    @Override
    public Crypto get() {
        return provideCrypto();
    }

    public ToolsModule_ProvideCrypto$app_teahouseReleaseFactory(ToolsModule toolsModule) {
        // Checked only with assertions enabled; otherwise a null module fails at the first get().
        assert toolsModule != null;
        this.toolsModule = toolsModule;
    }

    public Crypto provideCrypto() {
        return Preconditions.checkNotNull(
                toolsModule.provideCrypto(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Crypto> create(ToolsModule toolsModule) {
        return new ToolsModule_ProvideCrypto$app_teahouseReleaseFactory(toolsModule);
    }
}
