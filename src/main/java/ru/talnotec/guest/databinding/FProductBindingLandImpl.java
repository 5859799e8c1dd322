/*
 * Implements FProductBinding for an f_product view tree. It maps eleven slots, passes ten views to
 * the base constructor and keeps the description text view here. Product and dopInfo changes set
 * separate dirty bits. executeBindings rewrites the title, price, image and description for the
 * product bit, and the count text and visibility for the dopInfo bit. Compared with
 * FProductBindingImpl, tags sit at slot 7, the text background, favorite and review images at 8 to
 * 10, the price at 3 and the title at 4.
 */
package ru.talnotec.guest.databinding;

import android.view.View;
import android.widget.TextView;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.Product;

public class FProductBindingLandImpl extends FProductBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 10 are found by id. Slots 0 to 5 are absent, and those are the views whose tags
     * are cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.productDescription, 6);
        sViewsWithIds.put(R.id.tags, 7);
        sViewsWithIds.put(R.id.textBackgroundView, 8);
        sViewsWithIds.put(R.id.imageFavorite, 9);
        sViewsWithIds.put(R.id.imageReview, 10);
    }
    // views
    private final TextView description;

    public FProductBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The views are located before the private constructor runs, so the super call can receive
        // them first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FProductBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order for the base: 0 root, 9 favorite, 10 review, 6 description scroll, 1 image, 7
        // tags, 8 text background, 5 count, 3 price, 4 title.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.productImage.setTag(null);
        this.count.setTag(null);
        this.price.setTag(null);
        this.productTitle.setTag(null);
        setRootTag(root);
        // Overwrites the initializer's -1 with 0x4, so the first pass writes every bound view.
        invalidateAll();
    }

    // bit 0x1: dopInfo changed, bit 0x2: product changed, bit 0x4: full rebind requested
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both 0x5 and 0x6, so a single call refreshes the product views and
            // the count.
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
        // Ids 6 and 12 select dopInfo and product. Anything else returns false, and a mismatched
        // type fails at the cast.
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
            // Clearing under the lock means a setter that runs mid-pass raises bits that survive
            // for the next pass.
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

        // Example: after setDopInfo alone the flags are 0x1. 0x1 & 0x5 is 1, so the count is
        // refreshed, while 0x1 & 0x6 is 0, so the product views are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
                // Null keeps dopInfoIsEmpty false, so dopInfoNotEmpty is true. An empty string
                // yields false.
                if (dopInfo != null) {
                    dopInfoIsEmpty = dopInfo.isEmpty();
                }
                dopInfoNotEmpty = !dopInfoIsEmpty;
        }
        // A null product leaves every product-derived local null before the views are written.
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
            // Passes the image URL, the placeholder drawable, two fixed nulls and two false flags
            // to loadImage.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.productImage, productProductImageUrl, (android.graphics.drawable.Drawable) null, (android.view.View) null, getDrawableFromResource(this.productImage, ru.talnotec.guest.teahouse.R.drawable.ic_product_image_placeholder), false, false);
            // No Format and no label are passed, only the product's currency.
            ru.talnotec.guest.view.adapter.BindingKt.setDecimalText(this.price, productProductPrice, (java.text.Format) null, (java.lang.String) null, productProductCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productTitle, productProductName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null dopInfo this writes null text and then passes true to setVisible.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, dopInfo);
            ru.talnotec.guest.view.adapter.BindingKt.setVisible(this.count, dopInfoNotEmpty);
        }
    }
}
