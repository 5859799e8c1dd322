/*
 * Builds RestaurantsInteractorImpl, ProductsInteractorImpl and OrdersInteractorImpl on one shared
 * set of preferences, Room database and API, with a BackendServer started on loopback. Property
 * initializers and the init block run in the order they are written, so the server and BASE_URL
 * exist before any preference object, API or interactor is created. Tests call open to load the
 * restaurant list, open one restaurant and wait until the cart follows it. errors and topics
 * record what the interactors pass to Dispatcher and Messaging. close shuts down the server and
 * then the database.
 */
package ru.talnotec.guest.core.interactor

import android.arch.persistence.room.Room
import android.preference.PreferenceManager
import backend.BackendServer
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import ru.talnotec.guest.BuildConfig
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.implementation.OrdersInteractorImpl
import ru.talnotec.guest.core.interactor.implementation.ProductsInteractorImpl
import ru.talnotec.guest.core.interactor.implementation.RestaurantsInteractorImpl
import ru.talnotec.guest.core.model.talnotec.api.TalnotecGuestApiImpl
import ru.talnotec.guest.core.model.talnotec.api.stub.TalnotecGuestApiStub
import ru.talnotec.guest.core.model.talnotec.crypto.CryptoImpl
import ru.talnotec.guest.core.model.talnotec.socket.Messaging
import ru.talnotec.guest.core.model.talnotec.socket.implementation.WebSocketConnector
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.getMigrations
import ru.talnotec.guest.core.storage.preference.ConnectionPrefs
import ru.talnotec.guest.core.storage.preference.DevicePrefs
import ru.talnotec.guest.core.storage.preference.Preferences
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.core.storage.preference.SessionPrefs
import ru.talnotec.guest.core.storage.preference.UiPrefs
import ru.talnotec.util.generateId

/**
 * The three interactors built as the app's Dagger modules build them (StorageModule's preferences
 * and database, TalnotecGuestApiImpl, ToolsModule's crypto, NetworkModule's socket connector),
 * talking to the backend stand-in on loopback. Dispatcher and Messaging, whose implementations are
 * analytics and push services, are recorders here.
 */
class Backed : Closeable {
    /**
     * AndroidThreeTen is initialised on the application before any threetenbp time types are used.
     */
    val context = RuntimeEnvironment.getApplication().also(AndroidThreeTen::init)
    val server: BackendServer = BackendServer().start()

    /**
     * Thread-safe lists, because the interactors report from background threads while tests read
     * the lists on the test thread.
     */
    val errors = CopyOnWriteArrayList<Throwable>()
    val topics = CopyOnWriteArrayList<Long>()
    private val dispatcher = object : Dispatcher {
        override fun trackShare() {}
        override fun trackPayment(success: Boolean) {}
        override fun trackOrder(isDelivery: Boolean, totalPrice: BigDecimal, itemsCount: Int, orderCode: String) {}
        override fun trackAddToCart(isDelivery: Boolean, price: BigDecimal, productId: String, orderId: String) {}
        override fun trackReview(rating: BigDecimal, comment: String) {}
        // Only reported errors are kept; all other tracking calls are dropped.
        override fun reportError(error: Throwable) { errors += error }
    }
    private val messaging = object : Messaging {
        // Records every restaurant key the interactor subscribes to, in call order, duplicates
        // included.
        override fun updateTopicSubscriptions(restaurantKey: Long) { topics += restaurantKey }
    }

    /**
     * This block runs before connectionPrefs is built, so BASE_URL is already written when the
     * preferences and the API read it.
     */
    init {
        // The app's main-server setting points it at the stand-in.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("BASE_URL", server.url).commit()
    }

    /**
     * Both client ids take the build's CLIENT_ID.
     */
    private val connectionPrefs = ConnectionPrefs(context).apply {
        appClientId = BuildConfig.CLIENT_ID
        clientId = BuildConfig.CLIENT_ID
    }
    /**
     * Each Backed writes a newly generated deviceId, so every test's device is new to the server.
     */
    val prefs: PrefsContract = Preferences(
        connectionPrefs,
        DevicePrefs(context).apply { deviceId = generateId() },
        SessionPrefs(context), UiPrefs(context))

    /**
     * The database is opened under the file name "GuestDataBase", with every migration added.
     */
    val database: GuestDatabase = Room.databaseBuilder(context, GuestDatabase::class.java, "GuestDataBase")
        .addMigrations(*getMigrations())
        .build()
    private val api = TalnotecGuestApiImpl(prefs, TalnotecGuestApiStub())
    private val crypto = CryptoImpl("CRYPTO_KEY_PLACEHOLDER")

    /**
     * The socket connector gets its own OkHttpClient and shares the preferences and dispatcher
     * with the interactor.
     */
    val restaurants: RestaurantsInteractor = RestaurantsInteractorImpl(dispatcher, prefs,
        WebSocketConnector(OkHttpClient(), dispatcher, prefs), crypto, messaging, api, database, context)
    val products: ProductsInteractor = ProductsInteractorImpl(context, prefs, api, database)
    val orders: OrdersInteractor = OrdersInteractorImpl(context, prefs, api, database, dispatcher)

    /** Loads the restaurants list and opens restaurant key (1001: hall, tables and delivery). */
    fun open(key: Long = 1001L): Backed = apply {
        // The list is loaded first, so loadRestaurant can find the key among the stored
        // restaurants.
        restaurants.getRestaurantsFromApi().blockingGet()
        // check throws if loadRestaurant emits false; the keys 1001 and 1002 are passed as the
        // list.
        check(restaurants.loadRestaurant(key, server.url, null, listOf(1001L, 1002L)).blockingGet())
        // The cart follows the opened restaurant a moment later, as the main screen opens.
        orders.observeCurrentOrder().filter { it.restaurantKey == key.toString() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    /** Room refuses the main thread; the app reaches it from its io threads. */
    fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * The server is closed first and the database second.
     */
    override fun close() {
        server.close()
        database.close()
    }
}
