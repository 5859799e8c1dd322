/*
 * Provides the network layer. One OkHttp client and the analytics Dispatcher and preferences are
 * passed into WebSocketConnector, which serves as the ServerConnector binding. Messaging is a
 * plain GuestMessaging.
 */
package ru.talnotec.guest.di.module

import dagger.Module
import dagger.Provides

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.model.talnotec.mapper.JacksonConfigurator
import ru.talnotec.guest.core.model.talnotec.socket.Messaging
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector
import ru.talnotec.guest.core.model.talnotec.socket.implementation.WebSocketConnector
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.messaging.GuestMessaging
import ru.talnotec.util.subscribeOnIo

@Module
class NetworkModule {

    /**
     * This runs whenever the module instance is constructed, not when one of its bindings is
     * requested.
     */
    init {
        // Warm up the JSON mapper in the background; failures are ignored
        Completable
                .fromCallable {
                    JacksonConfigurator.warmUp()
                }
                .subscribeOnIo()
                .subscribe({

                }) {

                }
    }


    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Only the read timeout changes, to 3 seconds from OkHttp's 10-second default, while the
        // connect and write timeouts keep their defaults. A new client is built on each request
        // for this binding.
        builder.readTimeout(3, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    fun provideServerConnector(client: OkHttpClient, dispatcher: Dispatcher, prefs: PrefsContract): ServerConnector{
        return WebSocketConnector(client, dispatcher, prefs)
    }

    @Provides
    fun provideMessaging(): Messaging {
        return GuestMessaging()
    }
}
