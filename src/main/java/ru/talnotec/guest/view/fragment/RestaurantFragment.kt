/*
 * Shows a restaurant's details, its phone numbers and a map marker for its location. The presenter
 * pushes data through showRestaurant and dial requests through dialPhone. The map arrives
 * asynchronously through onMapReady. The map and restaurant fields hold shared state, and
 * updateMap runs after each of the two callbacks, so the marker is drawn whichever one arrives
 * last.
 */
package ru.talnotec.guest.view.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import ru.talnotec.guest.databinding.FRestaurantBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.RestaurantPresenter
import ru.talnotec.guest.presentation.model.Restaurant
import ru.talnotec.guest.presentation.view.RestaurantView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.copyToClipboard
import ru.talnotec.util.dialIntent
import ru.talnotec.util.setVisible

/**
 * Информация о ресторане.
 */
class RestaurantFragment : PresenterFragment<RestaurantPresenter, RestaurantView>(), OnMapReadyCallback, RestaurantView {

    @Inject
    override lateinit var presenter: RestaurantPresenter

    private lateinit var binding: FRestaurantBinding

    private var map: GoogleMap? = null

    /**
     * Until showRestaurant runs, the title and updateMap read this default instance.
     */
    private var restaurant = Restaurant()

    override val mvpView: RestaurantView
        get() = restaurantView

    protected val restaurantView: RestaurantView
        get() = this

    /**
     * updateTitle in showRestaurant makes the host read this again after the name changes.
     */
    override val title: String
        get() = restaurant.name

    override fun onAttach(context: Context) {
        appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View {
        binding = DataBindingUtil.inflate(inflater, R.layout.f_restaurant, container, false)

        binding.primaryPhone.setOnClickListener { presenter.callPrimaryPhone() }
        binding.secondPhone.setOnClickListener { presenter.callSecondaryPhone() }

        // The cast throws if the layout has no map fragment under this id.
        val mapFragment = childFragmentManager.findFragmentById(ru.talnotec.guest.R.id.map) as SupportMapFragment
        // The map is delivered later to onMapReady, possibly before or after showRestaurant.
        mapFragment.getMapAsync(this)

        return binding.root
    }

    override fun showRestaurant(restaurant: Restaurant) {
        binding.restaurant = restaurant
        // The data is stored as well as bound, so that onMapReady and the title can read it later.
        this@RestaurantFragment.restaurant = restaurant

        updateTitle()
        updateMap()
    }

    override fun dialPhone(phoneNumber: String) {
        try {
            startActivity(dialIntent(phoneNumber))
        } catch (e: ActivityNotFoundException) {
            copyToClipboard(activity!!, phoneNumber)
            val info = getString(R.string.info_phone_copied_to_clipboard)
            showWarning(info)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map

        updateMap()
    }

    private fun updateMap() {
        val map = map

        // Coordinates of exactly (0.0, 0.0) count as having no location. For example, latitude 0.0
        // with longitude 37.6 still shows the map.
        val mapReadyToShow = map != null && (restaurant.latitude != 0.0 || restaurant.longitude != 0.0)

        // The map view is hidden until there is both a map and a location.
        binding.root.findViewById<android.view.View>(ru.talnotec.guest.R.id.map)?.setVisible(mapReadyToShow)

        if (mapReadyToShow) {
            val location = LatLng(restaurant.latitude, restaurant.longitude)
            // The camera is centred on the restaurant at zoom level 13.
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 13f)
            val markerOptions = MarkerOptions().position(location).title(restaurant.name)

            map?.let {
                it.moveCamera(cameraUpdate)
                it.addMarker(markerOptions)

                val uiSettings = it.uiSettings

                with(uiSettings) {
                    setMyLocationButtonEnabled(true)
                }
            }
        }
    }

    companion object {
        /**
         * Возвращает новый экземпляр фрагмента.
         */
        fun newInstance() = RestaurantFragment()
    }
}
