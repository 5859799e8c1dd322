/*
 * Supplies the GuestApi the app talks to. Demo mode, read from preferences on each call, selects
 * the injected stub; otherwise it returns a Retrofit proxy for the stored server URL. The proxy is
 * cached with the URL it was built for and is rebuilt only for a different URL. Each build gets a
 * fresh OkHttpClient with short timeouts and the shared Jackson mapper.
 */
package ru.talnotec.guest.core.model.talnotec.api

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import ru.talnotec.guest.core.model.talnotec.api.stub.TalnotecGuestApiStub
import ru.talnotec.guest.core.model.talnotec.mapper.JacksonConfigurator
import ru.talnotec.guest.core.storage.preference.PrefsContract

class TalnotecGuestApiImpl
@Inject constructor(
        val prefs: PrefsContract,
        val talnotecGuestApiStub: TalnotecGuestApiStub
) : TalnotecApi {
    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 5L
        private const val READ_TIMEOUT_SECONDS = 10L
        private const val WRITE_TIMEOUT_SECONDS = 10L
    }

    private var talnotecGuestApi: GuestApi? = null
    // Starts at the stored URL, but the null proxy still forces a build on first use.
    private var guestBaseUri: String = prefs.connection.serverUrl

    override fun getGuestApi(): GuestApi {
        return if(prefs.connection.isDemoMode) talnotecGuestApiStub else getGuestApi(prefs.connection.serverUrl)
    }

    override fun getGuestApi(baseUrl: String): GuestApi {
        // Only one proxy is kept: with URL A cached, asking for B rebuilds it, and asking for A
        // again rebuilds it once more.
        return if (baseUrl == guestBaseUri && talnotecGuestApi != null) talnotecGuestApi!!
        else {
            guestBaseUri = baseUrl
            talnotecGuestApi = getRetrofit(guestBaseUri).create(GuestApi::class.java)
            talnotecGuestApi!!
        }
    }

    // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or for one whose path
    // doesn't end in a slash.
    @Throws(IllegalArgumentException::class)
    private fun getRetrofit(baseUrl: String): Retrofit {
        return Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(JacksonConfigurator.Companion.mapper()))
                .build()
    }

    internal fun client(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
}
