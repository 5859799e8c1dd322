/*
 * Shows brands or restaurants as a list over a Google map held in a bottom sheet, acting as the
 * view for RestaurantsPresenter. The presenter pushes content through showBrands and
 * showRestaurantList. Each of these calls swaps which list is visible, updates the title, rebuilds
 * the map markers and zooms to the restaurants that have coordinates. The map arrives
 * asynchronously in onMapReady, which stores it and then asks the presenter to refresh the view if
 * data is already loaded. Expanding the sheet asks for fine-location permission, and a grant turns
 * on the my-location layer. An in-app message passed in the arguments is held until onStart hands
 * it to the presenter.
 */
package ru.talnotec.guest.view.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.ArrayList

import javax.inject.Inject

import ru.talnotec.guest.R
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.LocationMode
import ru.talnotec.guest.databinding.FRestaurantsBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.RestaurantsPresenter
import ru.talnotec.guest.presentation.model.BrandItem
import ru.talnotec.guest.presentation.model.RestaurantItem
import ru.talnotec.guest.presentation.view.RestaurantsView
import ru.talnotec.guest.view.activity.BaseActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.RestaurantsActivity
import ru.talnotec.guest.view.adapter.BrandsInfoAdapter
import ru.talnotec.guest.view.adapter.RestaurantsAdapter
import ru.talnotec.guest.view.adapter.RestaurantsMapInfoWindowAdapter
import ru.talnotec.guest.view.widget.HorizontalDividerItemDecoration
import ru.talnotec.util.allGranted
import ru.talnotec.util.hasPermissions
import ru.talnotec.util.safeCastTo
import ru.talnotec.util.setOnSingleClickListener
import ru.talnotec.util.setVisible
import ru.talnotec.util.shouldShowRationale

/**
 * Serves as its own mvpView and as the callback target for both adapters, the map's ready callback
 * and its info-window clicks, so user actions from the lists and the map all end in presenter
 * calls.
 */
class RestaurantsFragment : PresenterFragment<RestaurantsPresenter, RestaurantsView>(), GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, RestaurantsView,
        BrandsInfoAdapter.Callback, RestaurantsAdapter.Callback {
    /**
     * Injected in onAttach before super.onAttach, so it is already set when the base class's
     * onAttach runs.
     */
    @Inject
    override lateinit var presenter: RestaurantsPresenter
    private lateinit var binding: FRestaurantsBinding

    /**
     * Built in onAttach from the host activity and installed on the map in onMapReady.
     */
    lateinit var mapInfoAdapter: RestaurantsMapInfoWindowAdapter
    /**
     * Null until onMapReady. Every use goes through a safe call, so marker and camera work
     * requested before that is skipped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in onCreateOptionsMenu. Until then, every menu item update made through it does
     * nothing.
     */
    var menu: Menu? = null
        private set
    /**
     * Message to show in onStart. It is taken out of the arguments in onCreate and written back in
     * onSaveInstanceState while it is still pending.
     */
    private var pendingMessage: InAppMessage? = null
    private lateinit var dividerDecoration: HorizontalDividerItemDecoration
    /**
     * Markers currently on the map. Their tags hold the RestaurantItem that onInfoWindowClick
     * reads back.
     */
    private var markers: MutableList<Marker> = ArrayList()
    private val self = this
    override val mvpView: RestaurantsView
        get() = self

    private val brandsAdapter = BrandsInfoAdapter().also { it.setCallback(this) }
    /**
     * Looked up from the binding on each access, so it can only be used after onCreateView has set
     * the binding.
     */
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)
    private val restaurantsAdapter = RestaurantsAdapter().also {it.callback = this}

    override fun onAttach(context: Context) {
        appComponent.inject(this)
        super.onAttach(context)
        setHasOptionsMenu(true)

        mapInfoAdapter = RestaurantsMapInfoWindowAdapter(activity)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is cleared right after it is read. As a result, the message survives a
        // re-creation only if onSaveInstanceState puts it back while it is still pending.
        pendingMessage = arguments?.getParcelable("extra_in_app_message")
        arguments?.putParcelable("extra_in_app_message", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FRestaurantsBinding.inflate(inflater, container, false)
        // Only expands the sheet. The sheet callback then asks for permission, fixes the peek
        // height and updates the menu and button.
        binding.openMapBtn.setOnSingleClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        setupBrandsList()
        setupRestaurantsList()

        return binding.root
    }

    /**
     * Uses the presenter's brand title and falls back to the app name when that title is null or
     * empty.
     */
    override val title: String get() = presenter.getBrandTitle().takeUnless(String?::isNullOrEmpty)
            ?: getString(ru.talnotec.guest.core.R.string.app_name)

    /**
     * An expanded map is collapsed and false is returned without asking the presenter. Otherwise
     * the presenter's backToBrands result is returned.
     */
    override fun handleBackPress(): Boolean {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                collapseMap()
                return false
            }
            return presenter.backToBrands()
        }
    /**
     * This mirrors the two branches of handleBackPress: either the presenter can step back or the
     * map is open.
     */
    override val isActive: Boolean
        get() = presenter.canGoBack() || bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (childFragmentManager.findFragmentById(R.id.restaurantsMap) as? SupportMapFragment)?.also { mapFragment ->
            mapFragment.retainInstance = true
            mapFragment.getMapAsync(this)
        }

        setupBottomSheet()

        // Only on first creation, not after a restore. The location request is queued only when the
        // activity reports that no permission rationale is due.
        if (savedInstanceState == null) {
            activity?.let {
                if (!it.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    presenter.markLocationRequestPending()
                }
            }
        }
    }

    private fun setupBottomSheet() {
        // On expansion, the peek height is raised to the sheet's full height so that the sheet
        // stays fully open. collapseMap later lowers it back to 50dp.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Check location permission
                        context?.let {
                            // The permission prompt appears on each expansion for as long as the
                            // permission is missing.
                            if (!it.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION))
                                requestFineLocationPermission()
                        }
                        bottomSheetBehavior.peekHeight = binding.bottomSheet.height
                        menu?.findItem(R.id.action_collapse_map)?.isVisible = true
                        binding.openMapBtn.setVisible(false)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.openMapBtn.setVisible(true)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        inflater.inflate(ru.talnotec.guest.teahouse.R.menu.restaurants_menu, menu)
        // Called after the menu is inflated and stored, so any menu update the presenter makes has
        // items to work on.
        presenter.updateNearbyFlag()
    }

    /**
     * Returns true for every item, including ids not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.place_around -> {
                presenter.setLocationMode(LocationMode.NEARBY)
                item.isChecked = true
            }
            R.id.place_all -> {
                presenter.setLocationMode(LocationMode.WORLD_WIDE)
                item.isChecked = true
            }
            R.id.action_collapse_map -> {
                collapseMap()
            }
        }
        return true
    }

    private fun collapseMap() {
        val bsb = bottomSheetBehavior
        // Converts 50dp to pixels for the collapsed peek height. For example, a display density of
        // 2.0 gives 100 px.
        bsb.peekHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
        bsb.state = BottomSheetBehavior.STATE_COLLAPSED
        menu?.findItem(R.id.action_collapse_map)?.isVisible = false
    }

    private fun setupRestaurantsList(){
        binding.restaurants.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.restaurants.adapter = restaurantsAdapter
        // The non-null assertion throws if the fragment is not attached. This runs from
        // onCreateView, while the fragment is attached.
        dividerDecoration = HorizontalDividerItemDecoration(activity!!, ru.talnotec.guest.teahouse.R.drawable.line_divider)
        binding.restaurants.addItemDecoration(dividerDecoration)
    }

    private fun setupBrandsList() {
        binding.brands.adapter = brandsAdapter
    }

    override fun onStart() {
        super.onStart()
        // The message is shown once and then cleared, so a later onStart does not repeat it.
        pendingMessage?.also {
            showInAppMessage(it)
            pendingMessage = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null pending message overwrites the argument with null, so an already-shown message is
        // not restored.
        arguments?.putParcelable("extra_in_app_message", pendingMessage)
    }

    override fun showRestaurantList(restaurants: List<RestaurantItem>, singleBrand: Boolean, locationAvailable: Boolean) {
        binding.brands.setVisible(false)
        binding.restaurants.setVisible(true)
        // The single-restaurant layout needs a single brand, exactly one restaurant and a nonzero
        // brandId, in a list that no location fix has cut down (the presenter opens only the
        // account's single restaurant by itself).
        applySingleRestaurantLayout(singleBrand && restaurants.size == 1 && restaurants[0].brandId != 0L && !locationAvailable)
        // Called after the layout switch, so the title reflects the presenter's current brand.
        updateTitle()

        updateMarkers(restaurants, locationAvailable)

        restaurantsAdapter.setItems(restaurants)

        // An empty list shows the progress bar in place of the list, so an empty result looks the
        // same as loading.
        val isEmpty = restaurants.isEmpty()
        binding.progressBar.setVisible(isEmpty)
        binding.restaurants.setVisible(!isEmpty)

        // The home button is enabled only when there is more than one brand.
        activity.safeCastTo(RestaurantsActivity::class)?.setHomeButtonEnabled(!singleBrand)
    }

    /**
     * When true, INVISIBLE hides the whole coordinator layout while keeping its layout space. When
     * false, it restores the layout, the action bar and the screen background.
     */
    private fun applySingleRestaurantLayout(singleRest: Boolean) {
        if (singleRest) {
            binding.coordinatorLayout.visibility = View.INVISIBLE
        } else {
            binding.coordinatorLayout.visibility = View.VISIBLE
            activity.safeCastTo(BaseActivity::class)?.supportActionBar?.show()
            binding.root.setBackgroundResource(ru.talnotec.guest.teahouse.R.drawable.restaurants_screen_bg)
        }
    }

    override fun showBrands(brandInfo: List<BrandItem>, restaurants: List<RestaurantItem>, locationAvailable: Boolean) {
        binding.restaurants.setVisible(false)
        binding.brands.setVisible(true)
        // Unlike showRestaurantList, this switches to the single-restaurant layout whenever
        // exactly one restaurant is passed, whatever the brand or location state.
        applySingleRestaurantLayout(restaurants.size == 1)
        updateTitle()

        // Set markers
        updateMarkers(restaurants, locationAvailable)

        brandsAdapter.setItems(brandInfo)

        val isEmpty = brandInfo.isEmpty()
        binding.progressBar.setVisible(isEmpty)
        binding.brands.setVisible(!isEmpty)

        // On the brands level the home button is always disabled.
        activity.safeCastTo(RestaurantsActivity::class)?.setHomeButtonEnabled(false)
    }

    override fun onBrandClick(item: BrandItem) {
        presenter.selectBrand(item.id)
    }

    override fun onRestaurantSelected(item: RestaurantItem) {
        presenter.onRestaurantSelected(item)
    }

    override fun openRestaurant(restaurantKey: Long, singleRestaurantAccount: Boolean) {
        // Request code 2 is shared with openRestaurantWithMessage. On return, onActivityResult reloads the
        // restaurants.
        startActivityForResult(MainNavigationActivity.createIntent(activity!!), 2)
        // For a single-restaurant account this screen is closed, so there is nothing to return to.
        if (singleRestaurantAccount) activity?.finish() // Close self
    }

    override fun openRestaurantWithMessage(message: InAppMessage) {
        startActivityForResult(MainNavigationActivity.createIntent(activity!!, message), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> {
                // Both restaurant-opening paths use request code 2. The result code and data are
                // ignored, and any return reloads the list.
                presenter.refreshRestaurants()
            }
        }
    }

    /**
     * Public entry point that passes a message on to the presenter. onStart uses it for the
     * message held from the arguments.
     */
    fun showInAppMessage(message: InAppMessage) {
        presenter.handle(message)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            this.googleMap = it
            it.setInfoWindowAdapter(mapInfoAdapter)
            it.setOnInfoWindowClickListener(this)
            enableMyLocation(it)
            // The redraw is asked for after the map is stored, because markers built from earlier
            // show calls were skipped while the map was null.
            presenter.refreshViewIfLoaded()
        }
    }

    // Without the location permission the map refuses, and the layer stays off until it is granted.
    private fun enableMyLocation(map: GoogleMap) {
        // A SecurityException from a missing permission is swallowed, and the layer stays off.
        // onRequestPermissionsResult calls this again after a grant.
        try {
            map.uiSettings.setMyLocationButtonEnabled(true)
            map.setMyLocationEnabled(true)
        } catch (e : SecurityException) { }
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // Only markers created by updateMarkers carry a RestaurantItem tag. Clicks on any other
        // marker are ignored.
        val item = marker?.tag
        if (item is RestaurantItem) {
            presenter.onRestaurantSelected(item)
        }
    }

    /**
     * Old markers are removed only when a map exists. Without a map, no new markers are added
     * either, and the zoom call also does nothing.
     */
    fun updateMarkers(restaurants: List<RestaurantItem>, locationAvailable: Boolean) {
        // Clear old markers
        if (googleMap != null) {
            markers.forEach { it.remove() }
            markers = ArrayList()
        }
        // Create new markers
        restaurants.filter { it.hasCoordinates }.forEach {
            // An anchor of (0, 1) puts the bottom-left corner of the marker icon on the
            // restaurant's position.
            googleMap?.addMarker(MarkerOptions().title(it.name).anchor(0.0f, 1.0f)
                    .position(LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)))?.also { marker ->
                marker.tag = it
                markers.add(marker)
            }
        }
        val withCoordinates = restaurants.filter { it.hasCoordinates }
        // With no located restaurants, the camera is left where it is.
        if (withCoordinates.isNotEmpty()) {
            zoomToRestaurants(withCoordinates)
        }
    }

    override fun setLocationModeMenuVisible(showLocationMode: Boolean) {
        menu?.findItem(R.id.action_select_region)?.isVisible = showLocationMode
    }

    /**
     * With a single restaurant the bounds collapse to one point. Any exception from building or
     * animating the camera update is printed, and the camera stays as it was.
     */
    private fun zoomToRestaurants(restaurants: List<RestaurantItem>) {
        val bounds = with(LatLngBounds.Builder()) {
            restaurants.forEach {
                include(LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0))
            }
            build()
        }
        // This padding is applied on every side. A map narrower than twice this value leaves no
        // room for the bounds.
        val padding = 250 // offset from edges of the map in pixels
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * When a rationale is due, the user first sees a dialog, and only OK sends the request. Cancel
     * dismisses the dialog without asking. Request code 1 is the one that
     * onRequestPermissionsResult handles.
     */
    override fun requestFineLocationPermission() {
        activity?.let {
            if (it.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(it)
                        .setTitle(ru.talnotec.guest.teahouse.R.string.title_dialog_permission)
                        .setMessage(getString(ru.talnotec.guest.teahouse.R.string.hint_request_location_permission_for_map))
                        .setPositiveButton(ru.talnotec.guest.teahouse.R.string.title_dialog_button_ok) { _, _ ->
                            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
                        }
                        .setNeutralButton(ru.talnotec.guest.teahouse.R.string.title_dialog_button_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // Nothing happens unless every requested permission is granted. Denial leaves the
                // map without the my-location layer.
                if (allGranted(grantResults)) {
                    googleMap?.let(::enableMyLocation)
                    presenter.refreshLocationState()
                }
            }
        }
    }

    companion object {
        /**
         * The message is stored under the same argument key that onCreate reads. With a null
         * message, no arguments bundle is created.
         */
        fun newInstance(notification: InAppMessage?) =
                RestaurantsFragment().also {
                    if (notification != null) {
                        it.arguments = (it.arguments ?: Bundle()).apply {
                            putParcelable("extra_in_app_message", notification)
                        }
                    }
                }
    }
}
