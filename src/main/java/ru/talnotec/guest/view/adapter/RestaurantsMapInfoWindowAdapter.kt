/*
 * Builds the contents of a map marker's info window from the RestaurantItem in the marker's tag,
 * and loads its image with Glide. The map shows a snapshot of this view, so the image listener
 * reopens the window once the image arrives. lastMarkerId stops that reopening from looping.
 */
package ru.talnotec.guest.view.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import ru.talnotec.guest.databinding.LayoutMapMarkerBinding
import ru.talnotec.guest.presentation.model.RestaurantItem
import ru.talnotec.guest.teahouse.R

class RestaurantsMapInfoWindowAdapter(private val activity: FragmentActivity?) : GoogleMap.InfoWindowAdapter {
    var lastMarkerId = ""

    /**
     * Returning null keeps the default window frame and makes the map call getInfoContents
     * instead.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getInfoContents(marker: Marker): View? {
        // activity must not be null here, or !! throws. A tag that is not a RestaurantItem yields
        // the empty layout.
        val binding = LayoutMapMarkerBinding.inflate(activity!!.layoutInflater, null, false)
        (marker.tag as? RestaurantItem)?.also {
            binding.restName.text = it.name
            binding.restAddress.text = it.address

            Glide.with(activity.baseContext!!)
                    .load(it.imageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Refresh the info window once the image is loaded for a newly opened marker
                            if (lastMarkerId != marker.id) {
                                lastMarkerId = marker.id
                                // Reopening calls getInfoContents again, and its new load then
                                // finds the same id and stops. A marker reopened right after
                                // itself is not refreshed.
                                marker.showInfoWindow()
                            }
                            // Returning false lets Glide put the drawable into the view as usual.
                            return false
                        }

                    })
                    .apply(RequestOptions().placeholder(R.drawable.ic_launcher))
                    .into(binding.iconView)
        }
        return binding.root
    }
}
