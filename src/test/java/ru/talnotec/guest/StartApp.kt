package ru.talnotec.guest

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.talnotec.guest.view.activity.RestaurantsActivity
import java.io.File

/**
 * Starts the app as a user does, against the backend stand-in, and writes what the launcher screen
 * shows to target/start: screen.txt (the visible texts) and screen.png (drawn by Robolectric's
 * native graphics). Not a test (surefire's default patterns skip it): `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() = AppDriver().use { driver ->
        val activity = driver.launch(RestaurantsActivity::class.java)
        driver.current = activity
        driver.waitUntil { activity.findViewById<ViewGroup>(R.id.restaurants)?.let { it.isShown && it.childCount > 0 } == true }

        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.txt").writeText(driver.texts().joinToString("\n", postfix = "\n"))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The app runs against ${driver.server.url}; the screen is in ${out.absolutePath}")
    }
}
