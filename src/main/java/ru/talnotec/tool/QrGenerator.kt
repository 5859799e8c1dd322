/*
 * Turns text into a QR code bitmap. ZXing encodes it into a bit matrix at the requested size with
 * the given margin hint, and each set cell becomes a black pixel and each clear cell a white one.
 */
package ru.talnotec.tool

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

class QrGenerator {

    @Throws(WriterException::class)
    fun generate(toEncode: String, width: Int, height: Int, margin: Int): Bitmap {
        val widthPx = width
        val heightPx = height

        val hintMap = mapOf(EncodeHintType.MARGIN to margin)

        val qrCodeWriter = QRCodeWriter()
        val bitMatrix = qrCodeWriter
            .encode(toEncode, BarcodeFormat.QR_CODE, widthPx, heightPx, hintMap)

        // The bitmap takes the matrix's dimensions rather than the requested ones, and RGB_565
        // stores no alpha.
        val imgBits = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)

        for (x in 0 until bitMatrix.width) {
            for (y in 0 until bitMatrix.height) {
                imgBits.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }

        return imgBits
    }
}
