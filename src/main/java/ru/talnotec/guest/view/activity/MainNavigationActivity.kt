/*
 * Hosts the app's main screen: a ViewPager with menu, order and news pages kept in step with a
 * bottom bar, plus a side drawer and a bottom menu whose items all go through one click handler.
 * It implements NavigationView, so NavigationPresenter pushes state into it (order totals and
 * mode, restaurant header, booking and share visibility, dialogs to show), and it sends user
 * actions and dialog results back to the presenter. Order totals live as text in the side panel's
 * order items and are copied into the toolbar's order action view whenever the mode or a total
 * changes. onCreate must inject and run setupLayout before any of the lateinit views or menu items
 * are read.
 */
package ru.talnotec.guest.view.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import java.io.File
import javax.inject.Inject
import ru.talnotec.guest.R
import ru.talnotec.guest.core.model.talnotec.entity.InAppMessage
import ru.talnotec.guest.core.model.talnotec.entity.OrderMode
import ru.talnotec.guest.core.model.talnotec.entity.ShareParams
import ru.talnotec.guest.databinding.ActMainNavigationBinding
import ru.talnotec.guest.databinding.LaRestaurantBarBinding
import ru.talnotec.guest.presentation.NavigationPresenter
import ru.talnotec.guest.presentation.model.AppReview
import ru.talnotec.guest.presentation.model.BonusNotification
import ru.talnotec.guest.presentation.model.BookingInfo
import ru.talnotec.guest.presentation.model.NewsNotification
import ru.talnotec.guest.presentation.model.OrderChangesNotification
import ru.talnotec.guest.presentation.model.OrderInfo
import ru.talnotec.guest.presentation.model.PendingOrderNotification
import ru.talnotec.guest.presentation.model.PushNotification
import ru.talnotec.guest.presentation.model.RestaurantBarItem
import ru.talnotec.guest.presentation.model.Review
import ru.talnotec.guest.presentation.view.NavigationView
import ru.talnotec.guest.presentation.view.NewsView
import ru.talnotec.guest.view.adapter.PagerAdapter
import ru.talnotec.guest.view.adapter.pager.Page
import ru.talnotec.guest.view.adapter.pager.PageFactory
import ru.talnotec.guest.view.adapter.setDecimalText
import ru.talnotec.guest.view.dialog.AppReviewDialog
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.OrderModeDialog
import ru.talnotec.guest.view.dialog.ReviewDialog
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.NewsFragment
import ru.talnotec.guest.view.fragment.OrderFragment
import ru.talnotec.guest.view.fragment.ProductsFragment
import ru.talnotec.util.currentMillis
import ru.talnotec.util.isInFuture
import ru.talnotec.util.setVisible

/**
 * Besides the presenter view, the activity builds the pager's fragments and receives callbacks
 * from four dialog types and two page fragments.
 */
class MainNavigationActivity : PresenterActivity<NavigationPresenter, NavigationView>(),
        NavigationView, PageFactory<BaseFragment>,
        AppReviewDialog.Callback, InfoDialog.Callback, OrderModeDialog.Callback,
        ReviewDialog.Callback, OrderFragment.Callback, ProductsFragment.Callback {

    /**
     * Filled by appComponent.inject in onCreate; nothing in this class reads it before then.
     */
    @Inject override lateinit var presenter : NavigationPresenter

    private lateinit var mainBinding : ActMainNavigationBinding
    /**
     * Side panel order items; their action views are TextViews holding each mode's formatted
     * total, which updateOrderTotal and bindOrderItem cast and read.
     */
    private lateinit var restaurantOrderItem: MenuItem
    private lateinit var deliveryOrderItem: MenuItem
    private lateinit var shareItem: MenuItem
    private lateinit var bookItem: MenuItem
    private lateinit var restaurantBinding : LaRestaurantBarBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Message from the launch intent, handled once in onStart and then cleared.
     */
    private var inAppMessage : InAppMessage? = null
    /**
     * Time in milliseconds of the last back press that only showed the exit warning; starts at 0.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Null until the presenter calls setShareParams; the share menu action does nothing while it
     * is null.
     */
    private var shareParams: ShareParams? = null
    /**
     * Set only in onCreateOptionsMenu, so before the toolbar menu exists updateOrderTotal has
     * nowhere to copy the total and skips that step.
     */
    private var optionsMenu: Menu? = null

    private val navigationView: NavigationView = this
    /**
     * List order fixes pager positions: menu is 0, order is 1, news is 2. Page ids equal bottom
     * bar item ids, which onPageSelected and the item listener both rely on.
     */
    private val pages = listOf(Page(R.id.nav_menu),
            Page(R.id.nav_order),
            Page(R.id.nav_news))
    /**
     * Built at construction with this activity as PageFactory, so the adapter gets page fragments
     * from createFragment.
     */
    private val pagerAdapter = PagerAdapter(this, pages, supportFragmentManager)

    override val mvpView: NavigationView get() = navigationView
    override val toolbar: Toolbar get() = mainBinding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so presenter is already set while the base
        // class's onCreate runs.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)

        inAppMessage = intent.getParcelableExtra(EXTRA_IN_APP_MESSAGE)
        // Removing the extra keeps a recreated activity, which gets the same intent, from handling
        // the message a second time.
        intent.removeExtra(EXTRA_IN_APP_MESSAGE)

        setupLayout()
    }


    private fun setupLayout(){

        mainBinding = DataBindingUtil.setContentView<ActMainNavigationBinding>(this, R.layout.act_main_navigation)
        setSupportActionBar(toolbar)
        setupDrawer()

        // Inflated with the side panel as parent only for layout params; it is attached later as
        // the drawer header.
        restaurantBinding = DataBindingUtil.inflate<LaRestaurantBarBinding>(
                layoutInflater, R.layout.la_restaurant_bar, mainBinding.sidePanel, false)
        restaurantBinding.root.setOnClickListener { _ -> presenter.onRestaurantInfoClicked() }

        val menu = mainBinding.sidePanel.menu
        restaurantOrderItem = menu.findItem(R.id.nav_order_in_restaurant)
        deliveryOrderItem = menu.findItem(R.id.nav_delivery_order)
        shareItem = menu.findItem(R.id.nav_share)
        bookItem = menu.findItem(R.id.nav_book)

        mainBinding.sidePanel.addHeaderView(restaurantBinding.root)
        // Side panel, bottom bar and bottom menu share one listener, and the item id alone picks
        // the action.
        mainBinding.sidePanel.setNavigationItemSelectedListener(navigationItemSelectedListener)


        mainBinding.bottomBar.setOnNavigationItemSelectedListener(navigationItemSelectedListener)
        mainBinding.bottomMenu.setNavigationItemSelectedListener(navigationItemSelectedListener)


        mainBinding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs on swipes as well as programmatic switches, so the bottom bar's checked item
            // always follows the pager.
            override fun onPageSelected(position: Int) {

                val page = pagerAdapter.getPage(position)
                val item = mainBinding.bottomBar.menu.findItem(page.id)
                item.isChecked = true

                // The fragment can be null if the adapter has not created it yet; then the toolbar
                // keeps its current title.
                val fragment = pagerAdapter.getFragment(position) as BaseFragment?
                if (fragment!=null){
                    toolbar.title = fragment.publicTitle
                    toolbar.subtitle = fragment.publicSubtitle
                    // The hamburger shows only with an empty back stack and a fragment that is not
                    // active; otherwise the up arrow from setupDrawer shows.
                    drawerToggle.isDrawerIndicatorEnabled = !hasBackStack() && !fragment.isActive
                }

                (pagerAdapter.getFragment(position) as? NewsView)?.onNewsPageShown()

            }
        })

        // The adapter is set after the listener is added.
        mainBinding.pager.adapter=pagerAdapter
    }


    override fun setShareParams(shareParams: ShareParams) {
        // An empty or whitespace-only description hides the share item; the params are kept either
        // way.
        shareItem.setVisible(!shareParams.description.isBlank())
        this.shareParams=shareParams
    }


    private fun share(shareParams: ShareParams) {
        val share = Intent()

        share.action = Intent.ACTION_SEND
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        share.putExtra(Intent.EXTRA_TEXT, "${shareParams.description} ${shareParams.landingUrl}")

        // The shared image is expected to be already cached under this name
        val file = File(baseContext.cacheDir, "talnotec_guest.jpg")
        // The image is attached only when params name one and the cached file is present; the URI
        // comes from FileProvider with the authority from resources, so receivers get a content
        // URI rather than a file path.
        if (!shareParams.imageUrl.isBlank() && file.exists()) {
            val uri = FileProvider.getUriForFile(this,
                    getString(R.string.file_provider_authority), file)
            share.putExtra(Intent.EXTRA_STREAM, uri)
        }

        // Tracking runs only after the chooser starts; if no app can handle it, the user sees a
        // message and no share is tracked.
        try {
            startActivity(Intent.createChooser(share, getString(R.string.title_share_via)))
            dispatcher.trackShare()
        } catch (ex: ActivityNotFoundException) {
            showMessage(getString(R.string.no_application))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_navigation, menu)
        optionsMenu=menu
        // The toolbar's order item is a TextView mirroring the current total; tapping it opens the
        // order page.
        val itemView = menu.findItem(R.id.nav_order).actionView as TextView
        itemView.setOnClickListener { selectOrderPage() }
        // Totals may have been bound before this menu existed, so it is refreshed here, and the
        // presenter is asked to re-send the restaurant switcher state.
        updateOrderTotal()
        presenter.updateRestaurantSwitcher()
        return true
    }


    override fun setRestaurantSwitcherVisible(show: Boolean) {
        // If the bottom menu lacks this item, the safe call skips the update.
        mainBinding.bottomMenu.menu.findItem(R.id.nav_exit_to_restaurants)?.setVisible(show)
    }

    override fun onStart() {
        super.onStart()
        // Handled in onStart rather than onCreate; clearing it stops later onStart calls from
        // repeating the message.
        inAppMessage?.let {
            presenter.handle(it)
            inAppMessage=null
        }
    }


    /**
     * Toolbar items are routed through the action views and drawer toggle, so this reports every
     * item as not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = false
    override fun exitToRestaurants() {
        finish()
    }

    private fun setupDrawer() {
        // The toggle drives the toolbar's navigation icon from the drawer's state.
        drawerToggle = ActionBarDrawerToggle(this, mainBinding.drawerLayout, toolbar,
                R.string.hint_nav_panel_open, R.string.hint_nav_panel_close)

        drawerToggle.syncState()

        val upIndicator = TypedValue()
        // The theme's up arrow is resolved and given to the toggle, so it appears whenever the
        // drawer indicator is disabled.
        val isValidAttr = theme.resolveAttribute(R.attr.homeAsUpIndicator, upIndicator, true)
        if (isValidAttr) {
            val upIcon = AppCompatResources.getDrawable(toolbar.context, upIndicator.resourceId)
            drawerToggle.setHomeAsUpIndicator(upIcon)
        }
        // While the up arrow shows, tapping it acts like Back instead of opening the drawer.
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }

        // Registered so the toggle's icon follows drawer open and close events.
        mainBinding.drawerLayout.addDrawerListener(drawerToggle)
    }

    /**
     * A property initializer, so it runs during construction and exists before setupLayout
     * registers it in onCreate. It returns true for every id, which lets navigation views show the
     * tapped item as selected.
     */
    private val navigationItemSelectedListener = { menuItem: MenuItem ->
        when (menuItem.itemId) {
            R.id.nav_book -> presenter.onBookingClicked()
            R.id.nav_order_in_restaurant -> presenter.selectRestaurantMode()
            R.id.nav_delivery_order -> presenter.selectDeliveryMode()
            R.id.nav_client -> presenter.onAccountClicked()
            R.id.nav_aboutRestaurant -> presenter.onRestaurantInfoClicked()
            R.id.nav_about_app -> presenter.onAboutAppClicked()
            R.id.nav_review -> presenter.onReviewClicked()
            R.id.nav_exit_to_restaurants -> presenter.onExitToRestaurantsClicked()
            R.id.nav_share -> shareParams?.let { share(it) }
            else -> {
                // Ids not matched above switch the pager only if they belong to a page; any other
                // id does nothing.
                pages.firstOrNull { it.id==menuItem.itemId }?.apply {
                    mainBinding.pager.currentItem =  pagerAdapter.indexOfPage(this)
                }
                Unit
            }
        }
        true
    }

    /**
     * Back is handled in order: close an open drawer, let the current fragment consume it, pop the
     * back stack, and otherwise finish only on a second press.
     */
    override fun onBackPressed() {
        if (mainBinding.drawerLayout.isDrawerVisible(mainBinding.leftDrawer)){
            mainBinding.drawerLayout.closeDrawer(mainBinding.leftDrawer)
        }else{
            val fragment = getCurrentFragment()
            if (fragment?.handleBackPress() == true)
                return

            // A second back press within 3 seconds leaves the screen
            if (supportFragmentManager.backStackEntryCount>0 || isInFuture(lastBackPressTime + 3000)) {
                super.onBackPressed()
            }else{
                lastBackPressTime = currentMillis()
                showWarning(getString(R.string.hint_backpress_finish))
            }
        }

    }

    /**
     * Null when the current page's fragment has not been created yet.
     */
    private fun getCurrentFragment() = pagerAdapter.getFragment(mainBinding.pager.currentItem) as BaseFragment?

    override fun onTitleUpdate(fragment: BaseFragment): Boolean {
        // Only the visible page may change the toolbar; updates from hidden pages return false and
        // change nothing.
        if (fragment.getUserVisibleHint()){
            drawerToggle.isDrawerIndicatorEnabled=!hasBackStack() && !fragment.isActive
            return super.onTitleUpdate(fragment)
        }
        return false
    }

    override fun showOrderModeDialog() {
        showDialog(OrderModeDialog.newInstance())
    }

    override fun onDeliveryModeSelected(dialog: OrderModeDialog) {
        dialog.dismiss()
        presenter.selectDeliveryMode()
    }

    override fun onRestaurantModeSelected(dialog: OrderModeDialog) {
        dialog.dismiss()
        presenter.selectRestaurantMode()
    }

    override fun onCancelled(dialog: OrderModeDialog) {
        presenter.onOrderModeDialogCancelled()
    }

    override fun showOrderMode(orderMode: OrderMode) {
        // The checked side item decides which total the toolbar shows, so the total is refreshed
        // right after.
        mainBinding.sidePanel.setCheckedItem(getOrderMenuItem(orderMode).itemId)
        updateOrderTotal()
    }

    /**
     * The when has no else, so these two cases cover every OrderMode.
     */
    private fun getOrderMenuItem(orderMode: OrderMode) = when (orderMode) {
        OrderMode.RESTAURANT -> restaurantOrderItem
        OrderMode.DELIVERY -> deliveryOrderItem
    }

    override fun setOrderModeVisible(orderMode: OrderMode, isShown: Boolean){
        getOrderMenuItem(orderMode).setVisible(isShown)
    }

    private fun updateOrderTotal(){
        // The restaurant total is used only when its item is both checked and visible; e.g.
        // restaurant checked but hidden through setOrderModeVisible shows the delivery total.
        val totalView = (if (restaurantOrderItem.isChecked && restaurantOrderItem.isVisible){
            restaurantOrderItem
        }else{
            deliveryOrderItem
        }).actionView as TextView
        optionsMenu?.findItem(R.id.nav_order)?.actionView?.let {
            (it as? TextView)?.text = totalView.text
        }
    }


    override fun showRestaurantBar(restaurant: RestaurantBarItem) {
        restaurantBinding.restaurant = restaurant
    }


    override fun showRestaurantOrderInfo(restaurantOrder: OrderInfo) {
        bindOrderItem(restaurantOrderItem, restaurantOrder)
    }
    override fun showDeliveryOrderInfo(deliveryOrder: OrderInfo) {
        bindOrderItem(deliveryOrderItem, deliveryOrder)
    }

    /**
     * Shows the formatted total on the item and an alert icon at its end when the order has unsent
     * items.
     */
    private fun bindOrderItem(menuItem: MenuItem, orderInfo: OrderInfo){
        (menuItem.actionView as TextView).apply {
            setDecimalText(this, orderInfo.total)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    if (orderInfo.hasUnsentItems) R.drawable.ic_badge_alert else 0, 0)
        }

        // Only the mode currently checked drives the bottom bar badge, so the other mode's unsent
        // items do not show there.
        if (menuItem.isChecked){
            setOrderBadge(orderInfo.hasUnsentItems)
        }

        updateOrderTotal()
    }

    /**
     * Expects the bottom bar's first child to be its menu view, with one item view per page in the
     * pages order, so the order tab is child 1.
     */
    private fun setOrderBadge(isShown: Boolean) {
        val mainBottomNavigationView = mainBinding.bottomBar.getChildAt(0) as BottomNavigationMenuView
        val ordersItemView = mainBottomNavigationView.getChildAt(indexOfPage(R.id.nav_order)) as BottomNavigationItemView
        val badge = ordersItemView.findViewById<View>(R.id.badgeContainer)
        // An existing badge is shown or hidden; if none exists and isShown is false, nothing is
        // inflated.
        if (badge != null) {
            badge.setVisible(isShown)
        } else if (isShown) {
            // The badge view is created on first use
            layoutInflater.inflate(R.layout.bottom_tab_badge, mainBottomNavigationView, false)?.also {
                ordersItemView.addView(it)
            }
        }
    }

    /**
     * Returns -1 when no page has that id.
     */
    private fun indexOfPage(pageId: Int) = pages.indexOfFirst { it.id==pageId }

    /**
     * Called by the pager adapter for each page; an id outside the three pages throws
     * IllegalArgumentException.
     */
    override fun createFragment(page: Page): BaseFragment {
        return when(page.id){
            R.id.nav_menu-> ProductsFragment.create()
            R.id.nav_order-> OrderFragment.newInstance()
            R.id.nav_news-> NewsFragment.newInstance()
            else -> throw IllegalArgumentException("Unknown page id "+page.id)
        }
    }

    override fun openRestaurantInfo() {
        startActivity(RestaurantActivity.newIntent(this))
    }

    override fun openHelp() {
        // Opens the same account screen as openAccount.
        startActivity(AccountActivity.createIntent(this))
    }


    fun selectNewsPage(){
        // Setting selectedItemId goes through the shared item listener, whose page branch moves
        // the pager.
        mainBinding.bottomBar.selectedItemId=R.id.nav_news
    }

    override fun selectMenuPage(){
        mainBinding.bottomBar.selectedItemId=R.id.nav_menu
    }

    private fun selectOrderPage(){
        mainBinding.bottomBar.selectedItemId=R.id.nav_order
    }

    override fun openReview(review: Review, attachedFiles: List<Uri>) {
        showDialog(ReviewDialog.newInstance(review, attachedFiles,
                true))
    }

    override fun onReviewSubmitted(dialog: ReviewDialog, review: Review, attachedFiles: List<Uri>) {
        dialog.dismiss()
        presenter.submitReview(review, attachedFiles)
    }

    override fun onReviewCancelled(dialog: ReviewDialog, review: Review) {
        dialog.dismiss()
        presenter.onReviewSent(review)
    }

    override fun openPushNotification(notification: PushNotification) {
        // The when is used as a value, so each PushNotification subtype needs a branch. A pending
        // order notification only switches to the order page and shows no dialog.
        val requestCode = when(notification){
            is NewsNotification -> RESULT_NEWS_ACTION
            is BonusNotification -> RESULT_BONUS_ACTION
            is OrderChangesNotification -> RESULT_ORDERS_HISTORY_ACTION
            is PendingOrderNotification -> {
                mainBinding.pager.currentItem = indexOfPage(R.id.nav_order)
                return
            }

        }
        val dialog = InfoDialog.newInstance(requestCode, notification.title,
                description = notification.description,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL),
                buttonNamesIds = intArrayOf(R.string.title_action_more, R.string.title_dialog_button_cancel))

        if (notification is NewsNotification){
            // The id travels in the dialog's arguments; if they are null, onButtonClicked falls
            // back to id 0.
            dialog.arguments?.putLong(KEY_NEWS_ID, notification.id)
        }

        showDialog(dialog)
    }


    override fun onPromoSelected(newsId: Long) {
        // The pager moves through the bottom bar listener first, so the current fragment is then
        // the news page if it exists; otherwise the cast fails and no scroll happens.
        selectNewsPage()
        (getCurrentFragment() as? NewsFragment)?.scrollToNews(newsId)
    }

    fun openAccount() {
        startActivity(AccountActivity.createIntent(this))
    }

    fun openOrdersHistory() {
        startActivity(AccountActivity.createOrdersHistoryIntent(this))
    }

    override fun openCheckout() {
        // Checkout first goes through the presenter's account check.
        presenter.fillAccount()
    }


    override fun openAccountForResult() {
        startActivityForResult(AccountActivity.createIntent(this), ACCOUNT_REQUEST_CODE)
    }

    /**
     * With allowSkip the second button is neutral "skip", otherwise negative "cancel". The
     * cancellation code is stored in the dialog arguments and read back in onButtonClicked; the !!
     * throws if the dialog has no arguments.
     */
    override fun showAccountRequired(descriptionResId: Int, allowSkip: Boolean, cancellationCode: Int) {
        showDialog(InfoDialog.newInstance(RESULT_ACCOUNT_ACTION, titleResId = R.string.title_account,
                descriptionResId = descriptionResId,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE,
                        if (allowSkip) DialogInterface.BUTTON_NEUTRAL else DialogInterface.BUTTON_NEGATIVE),
                buttonNamesIds = intArrayOf(R.string.action_fill_in,
                        if (allowSkip) R.string.skip else R.string.title_dialog_button_cancel))
                .apply {
                    arguments!!.putInt(KEY_CANCELLATION_CODE, cancellationCode)
                })
    }

    override fun onButtonClicked(dialog: InfoDialog, requestCode: Int, buttonId: Int) {
        dialog.dismiss()

        // Non-positive buttons are ignored except on the account dialog, whose decline must reach
        // the presenter. E.g. a news dialog's neutral press returns here, while an account
        // dialog's neutral press reports the stored cancellation code.
        if (buttonId!=DialogInterface.BUTTON_POSITIVE && requestCode!=RESULT_ACCOUNT_ACTION)
            return

        when (requestCode) {
            RESULT_NEWS_ACTION -> {
                // Missing arguments give news id 0.
                onPromoSelected(dialog.arguments?.getLong(KEY_NEWS_ID) ?: 0)
            }
            RESULT_ACCOUNT_ACTION -> when (buttonId) {
                DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE ->
                    presenter.onAccountRequestDeclined(dialog.arguments?.getInt(KEY_CANCELLATION_CODE)
                            ?: 0)
                DialogInterface.BUTTON_POSITIVE -> presenter.fillAccount()
            }
            RESULT_BONUS_ACTION -> openAccount()
            RESULT_ORDERS_HISTORY_ACTION -> openOrdersHistory()
        }
    }

    override fun onCancelled(dialog: InfoDialog, requestCode: Int) {
        // Cancelling an info dialog only dismisses it; the account dialog's decline is reported
        // only through its buttons.
        dialog.dismiss()
    }


    override fun onReviewSubmitted(dialog: AppReviewDialog, appReview: AppReview) {
        dialog.dismiss()
        presenter.submitAppReview(appReview)
    }

    override fun onReviewCancelled(dialog: AppReviewDialog) {
        dialog.dismiss()
        presenter.postponeAppReview()
    }

    override fun openAppReview(appReview: AppReview) {
        showDialog(AppReviewDialog.newInstance(appReview))
    }


    override fun openUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Any exception from parsing or starting the view, such as no app to open the URL, is
        // reported through dispatcher instead of reaching the user.
        intent.data = Uri.parse(url)

        try {
            startActivity(intent)
        } catch (ex: Exception) {
            dispatcher.reportError(ex)
        }
    }

    override fun openAbout() {
        startActivity(AboutAppActivity.createIntent(this))
    }

    override fun setBookingAvailable(bookingInfo: BookingInfo) {
        // Skips the update when setupLayout has not yet assigned bookItem.
        if (::bookItem.isInitialized) {
            bookItem.setVisible(bookingInfo.isAvailable)
        }
    }

    override fun openBooking() {
        startActivity(BookingActivity.createIntent(this))
    }


    companion object {
        private const val EXTRA_IN_APP_MESSAGE = "extra_in_app_message"
        private const val KEY_NEWS_ID = "news_id"
        private const val KEY_CANCELLATION_CODE = "cancellation_code"

        /**
         * Request codes that tell info dialogs apart in onButtonClicked.
         */
        private const val RESULT_NEWS_ACTION = 1
        private const val RESULT_ACCOUNT_ACTION = 2
        private const val RESULT_BONUS_ACTION = 3
        private const val RESULT_ORDERS_HISTORY_ACTION = 4

        /**
         * Request code for startActivityForResult, separate from the dialog codes even though
         * RESULT_ACCOUNT_ACTION has the same value.
         */
        private const val ACCOUNT_REQUEST_CODE = 2

        /**
         * Carries a message that onStart hands to the presenter once.
         */
        fun createIntent(context: Context, message: InAppMessage): Intent {
            val intent = Intent(context, MainNavigationActivity::class.java)
            intent.putExtra(EXTRA_IN_APP_MESSAGE, message)
            return intent
        }

        fun createIntent(context: Context) = Intent(context, MainNavigationActivity::class.java)
    }

}
