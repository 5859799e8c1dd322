package ru.talnotec.tool

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guest QR code on the profile screen: the bitmap must read back as the text it was made from. */
@RunWith(RobolectricTestRunner::class)
class QrGeneratorTest {

    @Test
    fun bitmapDecodesToTheGivenText() {
        val text = "~#§guest##1700000000##42"
        val bitmap = QrGenerator().generate(text, 300, 300, 2)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        assertEquals(text, result.text)
    }
}
