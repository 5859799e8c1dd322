/*
 * transform draws the source bitmap into a pooled bitmap of the same size, through a shader
 * clipped to a rounded rectangle inset by margin. equals, hashCode and updateDiskCacheKey all
 * depend on radius and margin. Glide therefore treats two instances with equal values as one
 * transformation for memory and disk caching.
 */
package ru.talnotec.guest.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that rounds the corners of the image with [radius] px, leaving [margin] px
 * of transparent border around it.
 */
@Suppress("UNUSED_PARAMETER")
class RoundedCornersTransformation(context: Context, private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source size; outWidth and outHeight are not used.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Pixels outside the rounded rectangle stay transparent only if the bitmap keeps its alpha
        // channel.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // For a 100x80 source with margin 4, the shape spans 4,4 to 96,76. The shader maps each
        // source pixel to the same coordinates, so the border crops the image rather than scaling
        // it.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(result).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes: the radius, then the margin, each a four-byte int.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array())
    }

    override fun equals(other: Any?) =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin

    /**
     * For radius 8 and margin 2 this is ID.hashCode() + 8002.
     */
    override fun hashCode() = ID.hashCode() + radius * 1000 + margin

    companion object {
        private const val ID = "ru.talnotec.guest.view.widget.RoundedCornersTransformation"
    }
}
