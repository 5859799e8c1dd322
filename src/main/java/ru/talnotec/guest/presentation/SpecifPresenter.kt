/*
 * Loads a product and its specificities, marks each with the count already chosen, and shows the
 * result in the view for the user to adjust. The product id and the earlier selection come in
 * through updateSpecificities before the first attach. updateProduct takes the edited model back
 * and rebuilds the selection, and confirmSelection hands that selection to the view. A product id
 * mismatch or any load error closes the view.
 */
package ru.talnotec.guest.presentation

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.model.talnotec.entity.Product
import ru.talnotec.guest.presentation.model.ItemSpecificity
import ru.talnotec.guest.presentation.model.ProductWithSpecificities
import ru.talnotec.guest.presentation.model.Specificity
import ru.talnotec.guest.presentation.view.SpecifView
import ru.talnotec.util.addTo

class SpecifPresenter(
        context: Context,
        dispatcher: Dispatcher,
        private val productsInteractor: ProductsInteractor
) : BasePresenter<SpecifView>(context, dispatcher) {

    /**
     * Chosen non-group specificities with their counts, restored into the list on load and rebuilt
     * by updateProduct.
     */
    private var selectedSpecificities = emptyList<ItemSpecificity>()
    private var presenterModel = ProductWithSpecificities()

    override fun onViewAttached(view: SpecifView) {
        if (isFirstAttach) {
            // A product whose id differs from the requested one, such as the Product(0L) passed in
            // here, is rejected below and takes the error path.
            productsInteractor
                    .getProductOpt(presenterModel.productId, Product(0L))
                    .firstOrError()
                    .doOnSuccess { product ->
                        if (product.id == presenterModel.productId) {
                            presenterModel.productId = product.id
                            presenterModel.gravityMin = product.gravityMin
                            presenterModel.gravityMax = product.gravityMax
                            presenterModel.name = product.name
                        } else {
                            throw RuntimeException(getString(R.string.error_product_not_found))
                        }
                    }
                    .flatMapPublisher { product -> productsInteractor.getProductSpecificities(product.id) }
                    .map {
                        // Each specificity takes the count from the selected item with the same
                        // id, or 0, and a null groupId becomes 0; a selection of spec 7 with count
                        // 2 shows spec 7 at count 2.
                        it.map { specificity ->
                            Specificity(specificity.id,
                                    specificity.name,
                                    specificity.isGroup,
                                    specificity.isCommon,
                                    specificity.isOneInGroup,
                                    specificity.groupId ?: 0L,
                                    specificity.gravity,
                                    specificity.price,
                                    specificity.isRepeat,
                                    selectedSpecificities.firstOrNull { it.specId == specificity.id }?.count ?: 0)
                        }
                    }
                    .doOnNext { list ->
                        presenterModel.specificities = list
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        showProduct()
                    }, {
                        handleError(it)
                        // The dialog is closed on failure, since showProduct is not reached.
                        this.view?.close()
                    })
                    .addTo(disposables)
        } else {
            showProduct()
        }
    }

    fun updateSpecificities(productId: Long, itemSpecificity: List<ItemSpecificity>) {
        presenterModel.productId = productId
        selectedSpecificities = itemSpecificity
    }

    private fun showProduct() {
        view?.showProduct(presenterModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the loaded product and specificities, while selectedSpecificities is kept.
        presenterModel = ProductWithSpecificities()
    }

    fun cancel() {
        view?.close()
    }

    fun updateProduct(presenterModel: ProductWithSpecificities) {
        this.presenterModel = presenterModel
        // Groups and zero counts are dropped: with group g, a at count 2 and b at 0, the selection
        // becomes only a with count 2.
        selectedSpecificities = this.presenterModel.specificities.filter { it.count > 0 && !it.isGroup }.map { ItemSpecificity(it.id, it.price, it.count) }
    }

    /**
     * Delivers the selection last set by updateSpecificities or updateProduct.
     */
    fun confirmSelection() {
        view?.deliverSelection(selectedSpecificities)
    }

}
