/*
 * Shows the current order's items and recommended products, passes every user action to
 * OrderPresenter, and draws whatever the presenter sends back through the OrderView methods. The
 * list adapter is built in onAttach, so it exists before onCreateView binds it and before any
 * showItems or showRecommendations call. Results from started activities and from the info and
 * input dialogs come back tagged with request codes, and each code is routed to one presenter
 * method. Service requests are stored in a field and drawn into a submenu whenever either the list
 * or the options menu arrives. The order bound to the layout also sets the floating button and the
 * title.
 */
package ru.talnotec.guest.view.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.talnotec.guest.core.model.talnotec.entity.Order
import ru.talnotec.guest.databinding.FOrderBinding
import ru.talnotec.guest.presentation.Presenter
import ru.talnotec.guest.presentation.model.ProductItem
import ru.talnotec.guest.presentation.order.OrderPresenter
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.order.model.ServiceRequest
import ru.talnotec.guest.presentation.view.OrderView
import ru.talnotec.guest.presentation.view.View
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.activity.DeliveryInfoActivity
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.OnlinePaymentActivity
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.activity.QrCodeActivity
import ru.talnotec.guest.view.adapter.OrderItemsWithRecommendationsAdapter
import ru.talnotec.guest.view.dialog.InfoDialog
import ru.talnotec.guest.view.dialog.InputDialog
import ru.talnotec.guest.view.widget.HorizontalDividerItemDecoration
import ru.talnotec.util.visible

/**
 * The fragment is its own presenter view, since mvpView returns this. It also receives callbacks
 * from its adapter and from both dialog types, so every UI event passes through here before
 * reaching the presenter.
 */
class OrderFragment : PresenterFragment<OrderPresenter, OrderView>(), OrderView,
    OrderItemsWithRecommendationsAdapter.Callback, InfoDialog.Callback, InputDialog.Callback {

    companion object {
        // Dialog request codes
        private const val INFO_DIALOG_DELIVERY_CODE = 1
        private const val INPUT_COMMENT_DIALOG_CODE = 2
        private const val INFO_DIALOG_ACCOUNT_CODE = 4
        private const val INPUT_ORDER_DIALOG_CODE = 6

        // Activity request codes
        private const val REQUEST_CODE_QR_CODE_SCAN = 2
        private const val REQUEST_CODE_DELIVERY_INFO_FILL = 3
        private const val REQUEST_PAYMENT_CODE = 5

        fun newInstance(): OrderFragment = OrderFragment()
    }

    /**
     * Implemented by the host. Each call is forwarded through getCallback, and because of the
     * ?.run nothing happens when no callback is found.
     */
    interface Callback {
        fun openCheckout()
        fun selectMenuPage()
    }

    @Inject
    override lateinit var presenter: OrderPresenter

    private lateinit var binding: FOrderBinding

    protected val orderView: OrderView = this

    override val subtitle: String = ""
    private lateinit var orderItemsAdapter: OrderItemsWithRecommendationsAdapter
    /**
     * Submenu item ids are indexes into this list. It starts empty, which keeps the service
     * request menu item hidden until showServiceRequests supplies entries.
     */
    private var serviceRequests: List<ServiceRequest> = emptyList()
    /**
     * Set by showCommentInput and read in onInputConfirmed, so the comment typed into the dialog
     * is applied to the item it was opened for.
     */
    private var selectedOrderItem by nullableStateProvider<OrderItemPresentation?>()

    /**
     * Stays null until onCreateOptionsMenu runs, so renderServiceRequestMenu does nothing before
     * the menu exists.
     */
    private var serviceRequestMenu: MenuItem? = null

    override val mvpView: OrderView
        get() = orderView

    override fun onAttach(context: Context) {
        // Injection happens first so presenter is assigned before any later lifecycle step uses
        // it.
        appComponent.inject(this)
        super.onAttach(context)
        setHasOptionsMenu(true)
        // Needs the attached activity, which is why the adapter is created here rather than in a
        // constructor.
        orderItemsAdapter = OrderItemsWithRecommendationsAdapter(activity!!)
        orderItemsAdapter.setCallback(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FOrderBinding.inflate(inflater, container, false)

        binding.orderItems.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val context = activity!!
        val horizontalDivider = HorizontalDividerItemDecoration(
            context,
            R.drawable.line_divider
        )
        binding.orderItems.addItemDecoration(horizontalDivider)
        binding.orderItems.adapter = orderItemsAdapter

        // The click carries no state; the presenter decides what to do, matching the action chosen
        // in showOrderDetails.
        binding.sendOrderFab.setOnClickListener { presenter.onOrderButtonClick() }

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.order, menu)
        serviceRequestMenu = menu.findItem(ru.talnotec.guest.R.id.action_service_request)
        // Service requests may have arrived before the menu was created, so they are drawn here as
        // soon as the item exists.
        renderServiceRequestMenu()
    }

    /**
     * Each request becomes a submenu entry whose item id is its list index. For two requests, ids
     * 0 and 1 are added in group 0. clear() stops repeated calls from duplicating entries.
     * subMenu!! requires the order menu item to have a submenu.
     */
    private fun renderServiceRequestMenu() {
        serviceRequestMenu?.apply {
            if (serviceRequests.isEmpty()) {
                isVisible = false
            } else {
                subMenu!!.run {
                    clear()
                    serviceRequests.forEachIndexed { index, sr -> add(0, index, 0, sr.name) }
                }
                isVisible = true
            }
        }
    }

    /**
     * Only ids found in the service request submenu are handled. The id is used as an index, and
     * getOrNull gives null if it is out of range. For example, with requests [A, B], selecting id
     * 1 calls onRequestService(B) and returns true. Every other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        serviceRequestMenu?.subMenu?.findItem(item.itemId)?.let {
            val _index = it.itemId
            serviceRequests.getOrNull(_index)
        }?.let { sr ->
            presenter.onRequestService(sr)
            true
        } ?: super.onOptionsItemSelected(item)


    override fun showItems(items: List<OrderItemPresentation>) {
        orderItemsAdapter.updateOrderItems(items)
    }

    override fun onOrderItemSelected(item: OrderItemPresentation) = debounce {
        presenter.onItemSelected(item)
    }

    override fun setupSpecifs(orderItemId: String) = debounce {
        startActivity(ItemEditorActivity.createSetSpecificitiesIntent(activity!!, orderItemId))
    }

    override fun onOrderItemIncrement(item: OrderItemPresentation) = debounce {
        presenter.onIncreaseCount(item)
    }

    override fun onOrderItemDecrement(item: OrderItemPresentation) = debounce {
        presenter.onDecreaseCount(item)
    }

    override fun onOrderItemOptionsClick(item: OrderItemPresentation) = debounce {
        presenter.onSpecifsClick(item)
    }

    override fun openProduct(productId: Long) {
        startActivity(ProductsContentActivity.createIntent(activity!!, productId))
    }

    /**
     * Only the first true case sets the button, in this order: connecting, then sending, then
     * payment. An order that needs both connecting and sending therefore shows the connect action.
     * The connect icon is the QR symbol when scanning is enabled and the edit symbol otherwise.
     */
    override fun showOrderDetails(order: OrderPresentation, isInProgress: Boolean, onlinePaymentActive: Boolean, qrScanEnabled: Boolean) {
        binding.order = order
        val (drawableId, textId) = if (order.isConnectingRequired) {
            (if (qrScanEnabled) R.drawable.ic_qr_code_white_24dp else R.drawable.ic_edit_white_24dp) to R.string.action_button_connect_to_order
        } else if (order.isSendingRequired) {
            R.drawable.ic_cloud_upload_white_24dp to R.string.action_button_send
        } else if (order.isPaymentInRestaurantAllowed && onlinePaymentActive) {
            R.drawable.ic_credit_card_white_24dp to R.string.action_button_pay
        } else {
            // A zero pair means there is no action to offer, and it hides the button below.
            0 to 0
        }
        // While a request is in progress the button is hidden and the progress indicator is shown
        // instead.
        if (!isInProgress && drawableId != 0 && textId != 0) {
            binding.sendOrderFab.visible = true
            val drawable = loadDrawable(drawableId)
            binding.sendOrderFab.setFabIcon(drawable)
            binding.sendOrderFab.setText(textId)
        } else {
            binding.sendOrderFab.visible = false
        }
        binding.sendingProgress.visible = isInProgress
        // Runs after binding.order is assigned, because title reads the bound order.
        updateTitle()
    }

    override fun showPaymentForm(paymentUrl: String) {
        startActivityForResult(
            OnlinePaymentActivity.createIntent(activity!!, paymentUrl),
            REQUEST_PAYMENT_CODE
        )
    }

    private fun loadDrawable(drawableResId: Int): Drawable? {
        return ContextCompat.getDrawable(activity!!, drawableResId)
    }

    override fun scanOrderQrCode() {
        val intent = QrCodeActivity.newIntent(
            activity!!,
            description = getString(R.string.hint_connect_to_the_order),
            manualInputHint = getString(R.string.hint_manual_input)
        )
        startActivityForResult(intent, REQUEST_CODE_QR_CODE_SCAN)
    }

    override fun showOrderCodeInput() {
        showDialog(
            InputDialog.newInstance(
                R.layout.view_order_code_input,
                INPUT_ORDER_DIALOG_CODE,
                titleResId = R.string.title_order_code_input
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The payment outcome reaches the presenter 500 ms later on the main thread. It counts
            // as success only when the result is RESULT_OK.
            REQUEST_PAYMENT_CODE -> {
                Observable.just(true)
                    .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        presenter.onPaymentDone(resultCode == Activity.RESULT_OK)
                    }
            }
            REQUEST_CODE_QR_CODE_SCAN -> {
                // If there is no data or no "result" extra, the code is an empty string. The
                // result code's success flag is still passed on.
                val code = data?.getStringExtra("result") ?: ""
                presenter.onCaptureOrderQrCode(resultCode == Activity.RESULT_OK, code)
            }
            REQUEST_CODE_DELIVERY_INFO_FILL -> {
                // A cancelled delivery info screen is ignored, so the presenter is only told when
                // the form was completed.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onDeliveryInfoCompleted()
                }
            }
        }
    }

    override fun openDeliveryInfo() = debounce {
        startActivityForResult(DeliveryInfoActivity.newIntent(activity!!), REQUEST_CODE_DELIVERY_INFO_FILL)
    }

    override fun showDeliveryRequestSuccess() {
        showDialog(
            InfoDialog.newInstance(
                INFO_DIALOG_DELIVERY_CODE,
                titleResId = R.string.title_delivery_request_success,
                descriptionResId = R.string.info_dilivery_request_success,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE),
                buttonNamesIds = intArrayOf(R.string.title_dialog_button_ok)
            )
        )
    }

    override fun onButtonClicked(dialog: InfoDialog, requestCode: Int, buttonId: Int) {
        // The dialog is dismissed before routing, whichever button was pressed.
        dialog.dismiss()
        when (requestCode) {
            INFO_DIALOG_DELIVERY_CODE -> presenter.onDeliverySuccessDialogClosed()
            // The positive button, "fill in", places the order. The neutral button, skip or
            // cancel, goes to openMenu.
            INFO_DIALOG_ACCOUNT_CODE -> when (buttonId) {
                DialogInterface.BUTTON_NEUTRAL -> presenter.openMenu()
                DialogInterface.BUTTON_POSITIVE -> presenter.onOrderPlaceRequested()
            }
        }
    }

    override fun openCheckout() {
        getCallback(Callback::class.java)?.run {
            openCheckout()
        }
    }

    override fun onCancelled(dialog: InfoDialog, requestCode: Int) {
        // Cancelling the delivery success dialog has the same effect as pressing OK. Cancelling
        // the account dialog matches no branch, so nothing happens.
        when (requestCode) {
            INFO_DIALOG_DELIVERY_CODE -> presenter.onDeliverySuccessDialogClosed()
        }
    }

    override fun showServiceRequests(serviceRequests: List<ServiceRequest>) {
        this.serviceRequests = serviceRequests
        renderServiceRequestMenu()
    }

    override fun showRecommendations(recommendations: List<ProductItem>) {
        orderItemsAdapter.updateRecommendations(recommendations)
    }

    override fun onProductClick(item: ProductItem) = debounce {
        presenter.onRecommendationClick(item)
    }

    override fun onProductAdd(item: ProductItem) = debounce {
        presenter.onRecommendationAddClick(item)
    }

    override fun openAddProduct(productId: Long) {
        startActivity(ItemEditorActivity.createAddProductIntent(activity!!, productId))
    }

    override fun onOrderItemDelete(item: OrderItemPresentation) {
        presenter.onDelete(item)
    }

    override fun onOrderItemComment(item: OrderItemPresentation) {
        presenter.onItemCommentClick(item)
    }

    /**
     * Only dismisses the dialog. selectedOrderItem keeps its value until the next showCommentInput
     * call.
     */
    override fun onCancelled(dialog: InputDialog, requestCode: Int) {
        dialog.dismiss()
    }

    override fun onInputConfirmed(dialog: InputDialog, requestCode: Int, input: String) {
        dialog.dismiss()
        when (requestCode) {
            // The item comes from the last showCommentInput call. If nothing is stored, the input is
            // dropped.
            INPUT_COMMENT_DIALOG_CODE -> selectedOrderItem?.apply {
                presenter.onItemCommentInput(this, input)
            }
            // Follows the same path as a scanned code. Blank input is reported as a failure, and
            // the text is still passed along.
            INPUT_ORDER_DIALOG_CODE -> presenter.onCaptureOrderQrCode(input.isNotBlank(), input)
        }
    }

    /**
     * The item must be stored before the dialog is shown, because the dialog's confirmation
     * returns only the request code and the text.
     */
    override fun showCommentInput(item: OrderItemPresentation) {
        selectedOrderItem = item
        showDialog(
            InputDialog.newInstance(
                R.layout.view_order_item_comment_input,
                INPUT_COMMENT_DIALOG_CODE,
                item.productName,
                input = item.comment
            )
        )
    }

    /**
     * Whatever the neutral label says, skip or cancel, pressing it reaches presenter.openMenu
     * through onButtonClicked.
     */
    override fun showAccountRequired(descriptionResId: Int, allowSkip: Boolean) {
        showDialog(
            InfoDialog.newInstance(
                INFO_DIALOG_ACCOUNT_CODE,
                titleResId = R.string.title_account,
                descriptionResId = descriptionResId,
                buttonIds = intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL),
                buttonNamesIds = intArrayOf(
                    R.string.action_fill_in,
                    if (allowSkip) R.string.skip else R.string.title_dialog_button_cancel
                )
            )
        )
    }

    override fun selectMenuPage() {
        getCallback(Callback::class.java)?.run {
            selectMenuPage()
        }
    }

    /**
     * Shows the new-order title when no order is bound, when the code is blank, or when it equals
     * Order.DEFAULT_CODE. Otherwise the code is formatted into the title string.
     */
    override val title: String
        get() {
        val order = binding.order
        return if (order == null || order.orderCode.isBlank() || order.orderCode == Order.DEFAULT_CODE) {
            getString(R.string.title_new_order)
        } else {
            getString(R.string.title_order_with_code, order.orderCode)
        }
    }
}
