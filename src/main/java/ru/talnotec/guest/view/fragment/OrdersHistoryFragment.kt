/*
 * Lists past orders. The presenter delivers the history through showOrdersHistory into an adapter,
 * and a tapped row comes back through the adapter callback to presenter.onOrderClick. The adapter
 * is created with the fragment and outlives each view. Each view reuses the f_news layout and adds
 * divider decoration between rows.
 */
package ru.talnotec.guest.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import ru.talnotec.guest.databinding.FNewsBinding
import ru.talnotec.guest.presentation.order.OrdersHistoryPresenter
import ru.talnotec.guest.presentation.order.model.OrderHistory
import ru.talnotec.guest.presentation.view.OrdersHistoryView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.OrdersHistoryAdapter
import ru.talnotec.guest.view.widget.HorizontalDividerItemDecoration

class OrdersHistoryFragment : PresenterFragment<OrdersHistoryPresenter, OrdersHistoryView>(), OrdersHistoryView,
    OrdersHistoryAdapter.Callback {

    @Inject
    override lateinit var presenter: OrdersHistoryPresenter

    /**
     * Binding class of the f_news layout, whose recyclerView hosts the history list.
     */
    private lateinit var binding: FNewsBinding

    override val mvpView: OrdersHistoryView
        get() = this@OrdersHistoryFragment

    override val title: String
        get() = getString(R.string.title_orders_history)

    private val adapter: OrdersHistoryAdapter = OrdersHistoryAdapter()

    init {
        // The callback is registered once at construction, because the adapter is a field shared
        // by every view this fragment creates.
        adapter.setCallback(this)
    }

    companion object {
        fun newInstance(): OrdersHistoryFragment {
            return OrdersHistoryFragment()
        }
    }

    override fun onAttach(context: Context) {
        appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.f_news, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Rows are separated by the line_divider drawable. activity!! throws if no activity is
        // attached when this runs.
        binding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration(
                activity!!,
                R.drawable.line_divider
            )
        )
        return binding.root
    }

    override fun showOrdersHistory(history: List<OrderHistory>) {
        adapter.setItems(history)
    }

    /**
     * Called by the adapter on a row tap, and passes the item unchanged to the presenter.
     */
    override fun onOrderSelected(item: OrderHistory) {
        presenter.onOrderClick(item)
    }
}
