/*
 * Sends a dish review and a visit review through the app's product and order interactors, then
 * checks the JSON that the server side recorded. Each test gets its own opened app from Backed. It
 * exposes the interactors, the server's recorded requests and a context, and it is closed after
 * every test. The visit test first registers the Gallery provider so that the interactor can
 * resolve a content URI to a real file before uploading it.
 */
package ru.talnotec.guest.core.interactor

import android.app.Application
import org.robolectric.annotation.Config
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.talnotec.guest.core.exception.SendReviewException
import ru.talnotec.guest.core.model.talnotec.api.OrderCriteria
import ru.talnotec.guest.core.model.talnotec.api.OrderReview
import ru.talnotec.guest.core.model.talnotec.api.ProductCriteria
import ru.talnotec.guest.core.model.talnotec.api.ProductReview

/** Dish and visit reviews through ProductsInteractor and OrdersInteractor against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// A plain application: GuestApp's own start-up would open the same database file concurrently.
@Config(application = Application::class)
class ReviewsTest {

    private val app = Backed().open()

    @After
    fun close() = app.close()

    @Test
    fun dishReviewIsSentAndARefusedOneFails() {
        // blockingAwait rethrows any error of the Completable, so a failed send fails the test at
        // this point.
        app.products.sendReview(101, ProductReview("Fresh", ProductCriteria(BigDecimal("5"), BigDecimal("3"))))
            .blockingAwait()

        // single() also fails if the server recorded no review or several reviews.
        val review = app.server.productReviews.single()
        assertEquals(101L, review.get("menuItemId").asLong())
        // Expects the value 4 for the scores 5 and 3, which is their mean, (5 + 3) / 2.
        assertEquals(4, review.get("value").asInt())

        // Scores above 5 are refused by the server; the answer becomes SendReviewException.
        app.products.sendReview(101, ProductReview("", ProductCriteria(BigDecimal("9"), BigDecimal("9")))).test()
            .awaitDone(5, SECONDS).assertError(SendReviewException::class.java)
    }

    /** A gallery holding one picture, as the image picker hands it over. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the URI and every filter. Each query answers one row whose DATA column holds the
         * photo's path, and the interactor finds the file to upload through that path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                           selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(photo.path)) }
        override fun getType(uri: Uri): String? = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

        /**
         * Static, because Robolectric creates the provider itself and the test cannot hand it the
         * file. photo must be set before the first query, or lateinit throws.
         */
        companion object {
            lateinit var photo: File
        }
    }

    @Test
    fun visitReviewIsSentWithItsPhoto() {
        // Writes 2048 bytes, the size the uploaded part is expected to report below.
        Gallery.photo = File(app.context.cacheDir, "visit.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The authority must match the one in the content URI passed to sendReview, or the picture
        // cannot be resolved.
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")

        app.orders.sendReview(OrderReview(comment = "Quick and tasty",
            criteria = OrderCriteria(BigDecimal("5"), BigDecimal("4"))),
            listOf(Uri.parse("content://test.gallery/images/1"))).blockingAwait()

        val review = app.server.orderReviews.single()
        assertEquals("Quick and tasty", review.get("review").get("comment").asText())
        assertEquals(5, review.get("review").get("criteria").get("speedService").asInt())
        val file = review.get("files").single()
        // The photo travels as a multipart part named file[] and keeps its file name on disk.
        assertEquals("file[]", file.get("name").asText())
        assertEquals("visit.jpg", file.get("filename").asText())
        assertEquals(2048, file.get("size").asInt())
    }
}
