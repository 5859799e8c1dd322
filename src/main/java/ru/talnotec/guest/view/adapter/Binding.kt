/*
 * Data binding adapters that let layouts set images, formatted numbers and dates, HTML and link
 * text, visibility and key listeners straight from XML attributes. Each top-level function is
 * picked by its attribute names. With requireAll = false, any omitted attribute arrives as null or
 * false. The two lazy Format values are shared defaults for numeric text.
 */
package ru.talnotec.guest.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.text.method.KeyListener
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import ru.talnotec.guest.view.widget.RoundedCornersTransformation
import ru.talnotec.util.fromHtmlCompat
import ru.talnotec.util.setInvisible
import ru.talnotec.util.setVisible

/**
 * Up to two fraction digits, no grouping, and a '.' separator whatever the locale: 12.5 gives
 * "12.5", 3 gives "3", 1.234 gives "1.23".
 */
val DEFAULT_SUM_FORMAT: Format by lazy {
    DecimalFormat("0.##", DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' })
}

/**
 * Same as the sum format but with up to three fraction digits, so 1.2344 gives "1.234".
 */
val DEFAULT_COUNT_FORMAT: Format by lazy {
    DecimalFormat("0.###", DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' })
}


/**
 * Glide is given the application context, so requests follow the application's lifecycle rather
 * than a screen's.
 */
private val View.applicationContext: Context
    get() = context.applicationContext

/**
 * Loads image from url to ImageView
 *
 * @param imageUrl image url to load
 * @param imageError the drawable to show when [imageUrl] is null or yielded an error
 * @param progressView View to show while image is loading
 * @param placeholder the drawable to show before loading [imageUrl] starts
 * @param hideWhenEmptyImage set true to hide view when image url is null or error occured
 * @param roundCorners set to true to make corners round
 */
@BindingAdapter("imageUrl", "imageError", "progressView", "placeholder", "hideWhenEmptyImage", "roundCorners", requireAll = false)
@SuppressLint("CheckResult")
fun loadImage(view: ImageView, imageUrl: String?, imageError: Drawable?, progressView: View?, placeholder: Drawable?, hideWhenEmptyImage: Boolean, roundCorners: Boolean) {
    Glide.with(view.applicationContext).load(imageUrl).apply {
        val options = RequestOptions()
        if (imageError != null) {
            options.error(imageError)
        }
        if (placeholder != null) {
            options.placeholder(placeholder)
        }
        if (roundCorners) {
            options.apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(view.context, 30, 0)))
        }
        this.apply(options)
        if (progressView != null) {
            progressView.setVisible(true)
        }
        // The image view is made visible before each load, so a view hidden by an earlier failed
        // load shows again when it is bound to a new url.
        if (hideWhenEmptyImage) {
            view.setVisible(true)
        }
        // A listener is attached only when there is a progress view or hide behaviour to update.
        if (progressView != null || hideWhenEmptyImage) {
            this.listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    progressView?.setVisible(false)
                    // Returning false in both callbacks lets Glide go on to put the image, or the
                    // error drawable, on the target itself.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    if (hideWhenEmptyImage) view.setVisible(false)
                    progressView?.setVisible(false)
                    return false
                }
            })
        }
        this.into(view)
    }
}

@BindingAdapter("value", "format", "prefix", "suffix", requireAll = false)
@SuppressLint("SetTextI18n")
fun setDecimalText(textView: TextView, value: BigDecimal? = null, format: Format? = null, prefix: String? = null, suffix: String? = null) {
    // A null value gives an empty number but keeps the prefix and suffix, so prefix "from" with no
    // value shows "from ".
    val formatValue = value?.let { (format ?: DEFAULT_SUM_FORMAT).format(it) } ?: ""
    // The prefix gets a trailing space and the suffix a leading space, so value 12.5 with suffix "kg" gives "12.5 kg".
    val p = when {
        prefix == null -> ""
        else -> "$prefix "
    }
    val s = when {
        suffix == null -> ""
        else -> " $suffix"
    }
    textView.text = "$p$formatValue$s"
}

@BindingAdapter("visibleAwareText")
fun setVisibleAwareText(textView: TextView, value: String?) {
    when {
        // Blank text only hides the view; the previous text is left in place.
        value.isNullOrBlank() -> textView.setVisible(false)

        else -> {
            textView.text = value
            textView.setVisible(true)
        }
    }
}

@BindingAdapter("number")
fun setNumber(textView: TextView, value: Int) {
    textView.text = value.toString()
}

@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

@BindingAdapter("gone")
fun setGone(view: View, gone: Boolean) = view.setVisible(!gone)

@BindingAdapter("hidden")
fun setHidden(view: View, hidden: Boolean) = view.setInvisible(hidden)

@BindingAdapter("html")
fun setHtml(textView: TextView, htmlData: String?) {
    textView.text = fromHtmlCompat(htmlData)
    // LinkMovementMethod makes links in the parsed HTML respond to taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

@BindingAdapter("seconds", "millis", "dateFormat", "utc", requireAll = false)
fun setDate(textView: TextView, seconds: Long?, millis: Long?, pattern: String?, utc: Boolean?) {
    // Seconds win over millis when both are set: seconds 5 becomes 5000 ms and any millis value is
    // ignored.
    val milliseconds = seconds?.let { it * 1000 } ?: millis
    if (milliseconds == null) {
        // With neither attribute set, the text is cleared.
        textView.text = null
        return
    }
    val zdt = Instant.ofEpochMilli(milliseconds)
        .atZone(if (utc == true) ZoneId.of("UTC") else ZoneId.systemDefault())
    // The default pattern puts a period after the month. When the locale's month abbreviation
    // already ends with one, the doubled ".." is collapsed back to a single period. The whole
    // result is lowercased.
    textView.text = DateTimeFormatter.ofPattern(pattern ?: "d MMM. yyyy")
        .format(zdt).toLowerCase().replace("..", ".")
}

@BindingAdapter("keyListener")
fun setKeyListener(textView: TextView, keyListener: KeyListener?) {
    textView.keyListener = keyListener
}

@BindingAdapter("linkRef", "linkText")
fun setLinkText(textView: TextView, ref: String?, text: String?) {
    // A null or empty ref makes the view INVISIBLE, so it keeps its space and leaves any earlier
    // text.
    if (ref.isNullOrEmpty()) {
        textView.visibility = View.INVISIBLE
    } else {
        textView.text = fromHtmlCompat("<a href=\"$ref\">$text</a>")
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = View.VISIBLE
    }
}
