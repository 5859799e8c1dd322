/*
 * Runs RestaurantsInteractor jobs against a loopback BackendServer through Backed. The Backed
 * starts unopened, so each test decides whether to open a restaurant and which one. Checks cover
 * what the interactor returns, what it stores in the database and preferences, and what the server
 * recorded.
 */
package ru.talnotec.guest.core.interactor

import android.app.Application
import org.robolectric.annotation.Config
import android.util.Base64
import java.math.BigDecimal
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import ru.talnotec.guest.core.exception.BookingException
import ru.talnotec.guest.core.exception.RestaurantNotFoundException
import ru.talnotec.guest.core.exception.SaveClientException
import ru.talnotec.guest.core.model.talnotec.api.AppFlaw
import ru.talnotec.guest.core.model.talnotec.api.isSuccess
import ru.talnotec.guest.core.model.talnotec.entity.Client

/** Restaurants, client, booking and app review jobs through RestaurantsInteractor against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// A plain application: GuestApp's own start-up would open the same database file concurrently.
@Config(application = Application::class)
class RestaurantsInteractorTest {

    /**
     * Left unopened: unknownRestaurantKeyFails needs the list loaded but no restaurant open.
     */
    private val app = Backed()

    @After
    fun close() = app.close()

    @Test
    fun restaurantsListIsLoadedAndStored() {
        val (brands, restaurants) = app.restaurants.getRestaurantsFromApi().blockingGet()

        assertEquals(listOf("Teahouse"), brands.map { it.name })
        assertEquals(listOf(1001L, 1002L), restaurants.map { it.restaurantKey })
        // Each restaurant's host is the address of the server it came from.
        assertEquals(app.server.url, restaurants[0].host)
        // The stored list must equal the fetched one, in the same order.
        assertEquals(restaurants, app.restaurants.getRestaurantInfos().blockingFirst())
        // Runs through io because Room will not query on the main thread.
        assertEquals(brands, app.io { app.database.brandInfoDao().getBrandInfos().blockingFirst() })
    }

    @Test
    fun openingRestaurantStoresBrandDataAndTheGuestQrCarriesTheGuestId() {
        app.open()

        val guestId = app.prefs.connection.guestId
        // The guestId saved in the connection preferences must be the one the server gave the
        // single registered device.
        assertEquals(app.server.devices.single().get("guestId").asLong(), guestId)
        assertEquals("Sencha", app.products.getProduct(101).blockingFirst().name)
        // Table code "100101" must be stored as table 11.
        assertEquals(11L, app.io { app.database.tableDao().getTableByUniqueId("100101").blockingGet() }.single().id)
        // The topics are the keys reported to Messaging, in order.
        assertEquals(listOf(1001L, 1002L), app.topics)
        // The socket port is taken from the same server that serves the API.
        assertEquals(app.server.port, app.prefs.connection.socketServerPort)
        assertTrue(app.prefs.session.isBookingSupported)

        // The guest QR: "~#§" and the encrypted "guest##<time>##<guestId>", readable with the key.
        val code = app.restaurants.getGuestId().blockingFirst().encryptedId
        assertTrue(code.startsWith("~#\u00a7"))
        // After the three-character prefix, the Base64 data holds a 16-byte IV followed by the
        // ciphertext.
        val bytes = Base64.decode(code.substring(3), Base64.NO_WRAP)
        // The AES key is the SHA-256 digest of the same string that Backed passes to CryptoImpl.
        val key = MessageDigest.getInstance("SHA-256").digest("CRYPTO_KEY_PLACEHOLDER".toByteArray())
        val plain = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes.copyOf(16)))
        }.doFinal(bytes.copyOfRange(16, bytes.size)).toString(Charsets.UTF_8)
        // The plaintext must match the pattern and end with this guest's id.
        assertTrue(plain, plain.matches(Regex("guest##\\d+##$guestId")))
    }

    @Test
    fun unknownRestaurantKeyFails() {
        app.restaurants.getRestaurantsFromApi().blockingGet()

        // 4242 is not among the loaded restaurants.
        app.restaurants.loadRestaurant(4242, app.server.url, null, emptyList()).test()
            .awaitDone(5, SECONDS)
            .assertError(RestaurantNotFoundException::class.java)
    }

    @Test
    fun clientIsSavedAndRecoveredByEmail() {
        app.open()

        app.restaurants.saveClient(Client(name = "Olga", email = "olga@guest.example", phone = "+70000000301"))
            .blockingAwait()
        // The server must have stored the client under the given e-mail.
        assertEquals("Olga", app.server.clients.single { it.get("email").asText() == "olga@guest.example" }
            .get("name").asText())
        // The filter waits past any client with an empty name, until the saved one arrives.
        assertEquals("Olga", app.restaurants.getClient().filter { it.name.isNotEmpty() }.blockingFirst().name)

        assertTrue(app.restaurants.sendRecoveryEmail("anna@guest.example").blockingGet().isSuccess())
        // The recovery is recorded for client 5001, the client the server holds for that e-mail.
        assertEquals(5001L, app.server.recoveries.single().get("clientId").asLong())

        // The server refuses a malformed e-mail; its answer becomes the error.
        app.restaurants.saveClient(Client(name = "Olga", email = "olga.guest.example")).test()
            .awaitDone(5, SECONDS)
            .assertError(SaveClientException::class.java)
    }

    @Test
    fun tableIsBookedWhereBookingIsTaken() {
        app.open()

        // Restaurant 1001 accepts the booking, and the server records four guests.
        app.restaurants.book(LocalDateTime.now().plusDays(1), 4, "+70000000401").blockingAwait()
        assertEquals(4, app.server.bookings.single().get("guestCount").asInt())

        // Reopens on restaurant 1002, where the same booking call must fail with BookingException.
        app.open(1002)
        app.restaurants.book(LocalDateTime.now().plusDays(1), 2, "+70000000401").test()
            .awaitDone(5, SECONDS)
            .assertError(BookingException::class.java)
    }

    @Test
    fun appReviewIsSent() {
        app.open()

        // Sends a rating of 4 with one flaw and a comment.
        app.restaurants.sendAppReview(BigDecimal("4"), listOf(AppFlaw.OBSCURE), "Clear menu").blockingAwait()

        val review = app.server.appReviews.single()
        assertEquals("Clear menu", review.get("comment").asText())
        // The rating BigDecimal("4") must arrive as the integer 4.
        assertEquals(4, review.get("rating").asInt())
    }
}
