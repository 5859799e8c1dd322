/*
 * Shows an order at checkout. The injected presenter pushes the order and its item list through
 * showOrder and showItems, which fill a data-binding layout and a read-only list adapter. Bonus
 * amounts typed by the user flow back to the presenter as BigDecimal values. The bonus-field
 * subscription is kept in disposables and cleared when the view is destroyed.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.talnotec.guest.databinding.FOrderCheckoutBinding
import ru.talnotec.guest.presentation.OrderCheckoutPresenter
import ru.talnotec.guest.presentation.order.model.OrderItemPresentation
import ru.talnotec.guest.presentation.order.model.OrderPresentation
import ru.talnotec.guest.presentation.view.OrderCheckoutView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.OrderItemsRoAdapter
import ru.talnotec.util.addTo

class OrderCheckoutFragment : PresenterFragment<OrderCheckoutPresenter, OrderCheckoutView>(), OrderCheckoutView {

    @Inject
    override lateinit var presenter: OrderCheckoutPresenter

    private lateinit var binding: FOrderCheckoutBinding

    override val mvpView: OrderCheckoutFragment
        get() = this@OrderCheckoutFragment

    override val title: String?
        get() = getString(R.string.title_order_checkout)

    private var adapter: OrderItemsRoAdapter = OrderItemsRoAdapter()

    private val disposables = CompositeDisposable()

    companion object {}

    override fun onAttach(context: Context) {
        // Injection has to come first, because the base class hands this presenter its view in
        // onStart.
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FOrderCheckoutBinding.inflate(inflater, container, false)

        binding.orderItems.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter is a field created once with the fragment, so the same instance is
        // reattached each time the view is recreated.
        binding.orderItems.adapter = adapter

        // Unparsable input counts as zero bonuses
        RxTextView.textChanges(binding.bonusSum)
            .debounce(400, TimeUnit.MILLISECONDS)
            .map {
                // Debouncing to 400 ms means the presenter gets one value after typing pauses. For
                // example, "12.50" becomes 12.50, while "1,5" fails to parse and becomes zero.
                val text = it.toString()
                text.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            .subscribe({ presenter.applyBonuses(it) }, ::reportError)
            .addTo(disposables)

        return binding.root
    }

    override fun showItems(items: List<OrderItemPresentation>) {
        adapter.setItems(items)
    }

    override fun showOrder(orderPresentation: OrderPresentation) {
        binding.item = orderPresentation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calling clear rather than dispose keeps the composite usable, so the next onCreateView
        // can add a fresh subscription to it.
        disposables.clear()
    }
}
