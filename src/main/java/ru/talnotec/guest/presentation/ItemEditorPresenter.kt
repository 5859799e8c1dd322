/*
 * Runs an item editor as a small step machine: a list of Action steps and an index into it, moved
 * forward by nextAction and back by previousAction, with each step drawn by updateView.
 * loadProduct and loadOrderItem first clear all state, then load data on the main thread and
 * choose an Operation and its step list. Once the index passes the end of the list,
 * completeOperation acts on the Operation: it reports a count change, adds a new order item, or
 * saves specificities. Results reach the view through finishWithMessage or close. With no view
 * attached, pendingUpdate or a FINISH operation is kept so onViewAttached can act on it later.
 */
package ru.talnotec.guest.presentation

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.util.NoSuchElementException
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.ItemSpecificity
import ru.talnotec.guest.core.model.talnotec.entity.OrderItem
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.presentation.view.ItemEditorView
import ru.talnotec.util.addTo

class ItemEditorPresenter(
    context: Context,
    dispatcher: Dispatcher,
    private val productsInteractor: ProductsInteractor,
    private val ordersInteractor: OrdersInteractor,
) : BasePresenter<ItemEditorView>(context, dispatcher) {

  enum class Action {
    UNDEFINED,
    CANCEL,
    UNIT_GROUP,
    SET_COUNT,
    SET_SPECIFICITIES,
    END,
  }

  enum class Operation {
    NO_REQUEST,
    ADD_PRODUCT,
    SET_COUNT,
    SET_SPECIFICITIES,
    FINISH
  }

  // base operation
  private var operation = Operation.NO_REQUEST
  /**
   * actionIndex may go below zero after cancel or past the end after the last step, and
   * currentAction maps those cases to CANCEL and END.
   */
  private var actions: MutableList<Action> = mutableListOf(Action.UNDEFINED)
  private var actionIndex = 0

  // loaded product
  private var product: Product = Product(0)
  private var orderItem: OrderItem = OrderItem("")
  private var itemCount = BigDecimal.ZERO
  private var specificities = emptyList<ItemSpecificity>()

  // view state
  private var pendingUpdate = false

  private fun setActions(value: MutableList<Action>) {
    actions = value
    actionIndex = 0
  }

  /**
   * For example, with actions [SET_SPECIFICITIES], index 0 gives SET_SPECIFICITIES, index 1 gives
   * END and index -1 gives CANCEL; an empty list gives END for any index.
   */
  private fun currentAction(): Action {
    return when {
      actions.isEmpty() -> Action.END
      actionIndex < 0 -> Action.CANCEL
      actionIndex >= actions.size -> Action.END
      else -> actions[actionIndex]
    }
  }

  override fun onViewAttached(view: ItemEditorView) {
    // A pending step is checked first, so it is replayed ahead of a stored FINISH; a FINISH alone
    // ends with an empty message.
    when {
      pendingUpdate -> {
        updateView()
        pendingUpdate = false
      }
      operation == Operation.FINISH -> {
        view.finishWithMessage("")
      }
    }
  }

  /**
   * With no view attached, this only sets pendingUpdate so that onBindView can replay the step.
   * UNDEFINED and UNIT_GROUP show nothing and advance straight on.
   */
  private fun updateView() {
    view?.let { view ->
      when (currentAction()) {
        Action.CANCEL -> view.close()
        // nextAction calls updateView again, so a run of these steps is passed through in one call
        // chain until a step that shows something, cancels or ends.
        Action.UNDEFINED,
        Action.UNIT_GROUP -> nextAction()
        Action.SET_COUNT -> view.showCountPicker(itemCount, product.multiplicity)
        Action.SET_SPECIFICITIES ->
          view.showSpecificities(
              product.id,
              specificities.map {
                ru.talnotec.guest.presentation.model.ItemSpecificity(it.specId, it.price, it.count)
              })
        // Reaching END runs the operation chosen when the data was loaded.
        Action.END -> completeOperation()
      }
    } ?: run { pendingUpdate = true }
  }

  private fun nextAction() {
    actionIndex++
    updateView()
  }

  private fun previousAction() {
    actionIndex--
    updateView()
  }

  @SuppressLint("SwitchIntDef")
  private fun completeOperation() {
    // Without a view nothing is done here, and pendingUpdate is not set on this path.
    view?.let { view ->
      when (operation) {
        Operation.SET_COUNT -> {
          view.finishWithMessage(
              if (orderItem.count != itemCount) {
                getString(R.string.info_order_item_count_changed)
              } else {
                ""
              })
        }
        Operation.ADD_PRODUCT -> {
          submitNewItem()
        }
        Operation.SET_SPECIFICITIES -> {
          saveSpecificities()
        }
        else -> view.finishWithMessage("unknown operation request")
      }
    }
  }

  private fun submitNewItem() {
    // New items are sent only when createOrderItem gave an item with a non-empty id.
    if (orderItem.id.isNotEmpty()) {
      ordersInteractor
          .addOrderItem(orderItem, itemCount, specificities)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(Consumer { handleErrorAndFinish(it) })
          .subscribe({
            viewOrFinish()?.finishWithMessage(getString(R.string.info_product_added))
          }, {})
          .addTo(disposables)
    }
  }

  private fun saveSpecificities() {
    ordersInteractor
        .updateItemSpecificities(orderItem.id, specificities)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(Consumer { handleErrorAndFinish(it) })
        .subscribe({
          viewOrFinish()?.finishWithMessage(getString(R.string.info_item_specificities_changed))
        }, {})
        .addTo(disposables)
  }

  /**
   * firstOrError takes only the first product emitted, and an empty stream fails with
   * NoSuchElementException, which is shown as product not found with the id.
   */
  fun loadProduct(productId: Long, initialCount: BigDecimal = BigDecimal.ZERO) {
    reset()
    productsInteractor
        .getProduct(productId)
        .firstOrError()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { product ->
              beginAddProduct(product, initialCount)
              updateView()
            },
            { error ->
              if (error is NoSuchElementException) {
                showError(formatString(R.string.error_product_not_found, productId))
              } else {
                handleError(error)
              }
              viewOrFinish()?.close()
            })
        .addTo(disposables)
  }

  private fun handleErrorAndFinish(throwable: Throwable) {
    handleError(throwable)
    viewOrFinish()?.close()
  }

  fun loadOrderItem(itemId: String) {
    reset()
    ordersInteractor
        .getOrderItem(itemId, OrderItem("", isActive = false))
        .switchMap { item: OrderItem ->
          if (!item.isActive) {
            // Throwing inside switchMap sends the error to handleErrorAndFinish, which reports it
            // and closes.
            throw NoSuchElementException(getString(R.string.error_order_item_not_found))
          }
          // combineLatest emits only after both the product and the specificities have emitted,
          // and firstOrError keeps the first such bundle.
          Flowable.combineLatest(
              productsInteractor.getProductOpt(item.productId, Product(0, isActive = false)),
              ordersInteractor.getItemSpecificities(itemId),
              { product, specifs -> OrderItemBundle(product, item, specifs) })
        }
        .observeOn(AndroidSchedulers.mainThread())
        .firstOrError()
        .subscribe({ (product, orderItem, specifs) ->
          restoreItem(product, orderItem, specifs)
          updateView()
        }, ::handleErrorAndFinish)
        .addTo(disposables)
  }

  /**
   * Editing an existing item has a single specificities step. itemCount stays at the zero set by
   * reset.
   */
  private fun restoreItem(product: Product, item: OrderItem, specifs: List<ItemSpecificity>) {
    operation = Operation.SET_SPECIFICITIES
    this.product = product
    orderItem = item
    specificities = specifs

    setActions(mutableListOf(Action.SET_SPECIFICITIES))
  }

  private fun beginAddProduct(product: Product, initialCount: BigDecimal) {
    // The list starts empty and must stay mutable for the add below. If requiresSpecificities is false,
    // there are no steps, and the first updateView goes straight to END and submits the item.
    setActions(mutableListOf())
    operation = Operation.ADD_PRODUCT
    this.product = product
    // itemCount starts from the created item's count, so the count step compares against this
    // value.
    orderItem = ordersInteractor.createOrderItem(product, initialCount)
    itemCount = orderItem.count
    specificities = emptyList()

    if (product.isRequestQuantity) {
    }
    if (productsInteractor.requiresSpecificities(product)) {
      actions.add(Action.SET_SPECIFICITIES)
    }
  }

  /**
   * From the first step the index drops to -1, and currentAction then gives CANCEL, which closes
   * the view.
   */
  fun cancel() {
    view?.hideSpecificities()
    previousAction()
  }

  /**
   * If the view is detached, operation becomes FINISH so that a later onBindView can react to it.
   */
  private fun viewOrFinish(): ItemEditorView? {
    val resultView = view
    if (resultView == null) {
      operation = Operation.FINISH
    }
    return resultView
  }

  /**
   * Clearing everything before each load keeps data from an earlier product or item out of the new
   * operation.
   */
  private fun reset() {
    operation = Operation.NO_REQUEST
    setActions(mutableListOf(Action.UNDEFINED))
    actionIndex = 0
    pendingUpdate = false
    product = Product(0)
    orderItem = OrderItem("")
    itemCount = BigDecimal.ZERO
    specificities = emptyList()
  }

  fun setSpecificities(itemSpecificities: List<ru.talnotec.guest.presentation.model.ItemSpecificity>) {
    view?.hideSpecificities()
    // Each view entry becomes an entity tied to the current order item. sort holds its position in
    // the list, so three entries get sort values 0, 1 and 2.
    specificities = itemSpecificities.mapIndexed { index, specificity ->
      ordersInteractor.createItemSpecificity(orderItem.id, specificity.specId).apply {
        sort = index
        price = specificity.price
        count = specificity.count
      }
    }
    // With a single step, moving forward reaches END and saves or submits the item.
    nextAction()
  }

}
