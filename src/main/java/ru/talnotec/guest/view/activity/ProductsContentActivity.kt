/*
 * Shows a swipeable pager of products, opened at a chosen product id, and keeps the presenter's
 * current product id in step with the page on screen. onCreate injects the presenter, sets up the
 * toolbar and pager, and passes the intent's id to the presenter only on a fresh start.
 * showProductDetails fills the adapter with the list's ids and picks the starting page.
 * Add-allowed flags reported per product id are kept in a map, and they decide whether the order
 * button shows for the selected page.
 */
package ru.talnotec.guest.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import javax.inject.Inject
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.databinding.ActProductsContentBinding
import ru.talnotec.guest.presentation.ProductsContentPresenter
import ru.talnotec.guest.presentation.view.ProductsContentView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.guest.view.adapter.ProductsPagerAdapter
import ru.talnotec.guest.view.fragment.ProductFragment
import ru.talnotec.util.setOnPageSelectedListener
import ru.talnotec.util.setOnSingleClickListener

class ProductsContentActivity : PresenterActivity<ProductsContentPresenter, ProductsContentView>(), ViewPager.OnPageChangeListener, ProductsContentView, ProductFragment.Callback {

    companion object {
        /**
         * The id is stored under "PRODUCT_ID_ARG", the same key onCreate reads back.
         */
        fun createIntent(context: Context, productId: Long) = Intent(context, ProductsContentActivity::class.java).apply {
            putExtra("PRODUCT_ID_ARG", productId)
        }
    }

    override val mvpView: ProductsContentView = this

    override val toolbar: Toolbar
        get() = binding.toolbar

    @Inject
    override lateinit var presenter: ProductsContentPresenter

    private lateinit var binding: ActProductsContentBinding

    private lateinit var adapter: ProductsPagerAdapter

    /**
     * Filled by onAddAllowedChanged, keyed by product id. An id with no entry counts as allowed,
     * so its button shows until a false flag arrives.
     */
    private val addAllowedStates: MutableMap<Long, Boolean> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.act_products_content)

        setSupportActionBar(toolbar)
        val upIndicator = TypedValue()
        if (theme.resolveAttribute(R.attr.homeAsUpIndicator, upIndicator, true)) {
            binding.toolbar.setNavigationIcon(upIndicator.resourceId)
        }
        binding.toolbar.setNavigationOnClickListener {
            // Ignores further navigation clicks once the activity is already finishing.
            if (!isFinishing) {
                onBackPressed()
            }
        }
        adapter = ProductsPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.appBar.outlineProvider = null
        }

        // Only a fresh start copies the id, so a recreated activity does not overwrite the
        // presenter's id. The 0 default is never returned, because hasExtra is checked first.
        if (savedInstanceState == null && intent.hasExtra("PRODUCT_ID_ARG")) {
            presenter.productId = intent.getLongExtra("PRODUCT_ID_ARG", 0)
        }

        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // A product with no recorded add-allowed state shows the order button.
        val isOrderButtonVisible = addAllowedStates[adapter.productIds[position]] ?: true
        binding.setOrderButtonVisible(isOrderButtonVisible)
    }

    override fun showProductDetails(product: Product, products: List<Product>, groupName: String) {
        adapter.productIds = products.map { it.id }

        // An id missing from the list gives -1, and the pager falls back to page 0. For example,
        // id 7 in ids [3, 7, 9] opens page 1 without animation.
        val current = products.indexOfFirst { it.id == presenter.productId }
        binding.viewPager.setCurrentItem(if (current < 0) 0 else current, false)

        // Swiping updates presenter.productId, which onAddAllowedChanged compares against when a
        // flag changes.
        binding.viewPager.setOnPageSelectedListener {
            presenter.productId = products[it].id
        }

        binding.toolbar.title = ""
        // Adds whichever product the pager shows at click time, looked up by the current index in
        // this list.
        binding.addToOrderFab.setOnSingleClickListener {
            presenter.addToOrder(products[binding.viewPager.currentItem])
        }
    }

    override fun openAddProduct(productId: Long) {
        debounce { startActivity(ItemEditorActivity.createAddProductIntent(this, productId)) }
    }

    override fun onAddAllowedChanged(productId: Long, isEnabled: Boolean) {
        addAllowedStates[productId] = isEnabled
        // Only a flag for the presenter's current product changes the button at once. The others
        // take effect when their page is selected in onPageSelected.
        if (presenter.productId == productId) {
            binding.setOrderButtonVisible(addAllowedStates[productId] ?: true)
        }
    }

    private fun ActProductsContentBinding.setOrderButtonVisible(visible: Boolean) {
        if (visible) addToOrderFab.show() else addToOrderFab.hide()
    }
}
