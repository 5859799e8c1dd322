/*
 * Implements FProductBinding for an f_product view tree. It maps eleven view slots, passes ten of
 * them to the base constructor and keeps the description text view itself. setProduct and
 * setDopInfo set separate dirty bits. executeBindings rewrites the title, price, image and
 * description for the product bit, and the count text and its visibility for the dopInfo bit.
 * invalidateAll sets a third bit that both groups react to.
 */
package ru.talnotec.guest.databinding;

import android.view.View;
import android.widget.TextView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.Product;

public class FProductBindingImpl extends FProductBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 10 are found by id. Slots 0 to 5 are not listed, and those are exactly the views
     * whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.productDescription, 6);
        sViewsWithIds.put(R.id.textBackgroundView, 7);
        sViewsWithIds.put(R.id.imageFavorite, 8);
        sViewsWithIds.put(R.id.imageReview, 9);
        sViewsWithIds.put(R.id.tags, 10);
    }
    // views
    private final TextView description;

    public FProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings runs in the argument list because the super call must come first and needs
        // the located views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order for the base: 0 root, 8 favorite, 9 review, 6 description scroll, 1 image, 10
        // tags, 7 text background, 5 count, 4 price, 3 title.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.productImage.setTag(null);
        this.count.setTag(null);
        this.price.setTag(null);
        this.productTitle.setTag(null);
        setRootTag(root);
        // Replaces the initializer's -1 with 0x4, so the first pass binds both the product views
        // and the count.
        invalidateAll();
    }

    // bit 0x1: dopInfo changed, bit 0x2: product changed, bit 0x4: full rebind requested
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks used by executeBindings, 0x5 and 0x6, so one call
            // rebinds every bound view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6 is dopInfo and 12 is product. Other ids return false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (6 == variableId) {
            setDopInfo((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setProduct((ru.talnotec.guest.presentation.model.Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDopInfo(java.lang.String DopInfo) {
        this.mDopInfo = DopInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setProduct(Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps any bits that setters raise
            // during this pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.math.BigDecimal productProductPrice = null;
        java.lang.String productProductImageUrl = null;
        boolean dopInfoIsEmpty = false;
        boolean dopInfoNotEmpty = false;
        java.lang.String dopInfo = mDopInfo;
        java.lang.String productProductName = null;
        java.lang.String productProductDescription = null;
        ru.talnotec.guest.presentation.model.Product product = mProduct;
        java.lang.String productProductCurrency = null;

        // 0x5 means dopInfo changed or a full rebind. Example: after setProduct alone the flags
        // are 0x2, 0x2 & 0x5 is 0, and count keeps its current text and visibility.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null dopInfo leaves dopInfoIsEmpty false, so dopInfoNotEmpty comes out true.
                // An empty string makes it false.
                if (dopInfo != null) {
                    dopInfoIsEmpty = dopInfo.isEmpty();
                }
                dopInfoNotEmpty = !dopInfoIsEmpty;
        }
        // 0x6 means the product changed or a full rebind. A null product leaves the name, price,
        // image URL, description and currency all null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (product != null) {
                    productProductName = product.getName();
                    productProductPrice = product.getPrice();
                    productProductImageUrl = product.getImageUrl();
                    productProductDescription = product.getDescription();
                    productProductCurrency = product.getCurrency();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, productProductDescription);
            // loadImage gets the product's image URL and the placeholder drawable. The two nulls
            // and the two false flags are fixed arguments.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.productImage, productProductImageUrl, (android.graphics.drawable.Drawable) null, (android.view.View) null, getDrawableFromResource(this.productImage, ru.talnotec.guest.teahouse.R.drawable.ic_product_image_placeholder), false, false);
            // The price is formatted with no Format and no label, only the product's currency.
            ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.price, productProductPrice, (java.text.Format) null, (java.lang.String) null, productProductCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productTitle, productProductName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The text is set before visibility. A null dopInfo therefore writes null text and
            // passes true for visibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, dopInfo);
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.count, dopInfoNotEmpty);
        }
    }
}
