/*
 * Dagger module supplying tools: a new QrGenerator for each injection and a CryptoImpl built from
 * a key string fixed in code.
 */
package ru.talnotec.guest.di.module

import dagger.Module
import dagger.Provides
import ru.talnotec.guest.core.model.talnotec.crypto.Crypto
import ru.talnotec.guest.core.model.talnotec.crypto.CryptoImpl
import ru.talnotec.tool.QrGenerator

@Module
class ToolsModule {
    @Provides
    fun provideQrGenerator() = QrGenerator()

    @Provides
    fun provideCrypto(): Crypto {
        val key = "CRYPTO_KEY_PLACEHOLDER"
        return CryptoImpl(key)
    }
}
