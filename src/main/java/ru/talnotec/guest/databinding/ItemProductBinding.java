/*
 * Binds one product card to a ProductItem and forwards taps to a ProductsCallback. setProduct and
 * setCallback store their value and set a dirty bit. executeBindings reads the product once, fills
 * image, name, price and the add button's enabled state, and attaches the two click listeners only
 * on a full invalidation. Taps on the card and on the add button read the current product and
 * callback at tap time. bind refuses a root that lacks this layout's tag.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;

import ru.talnotec.guest.R;
import ru.talnotec.guest.presentation.model.ProductItem;
import ru.talnotec.guest.view.adapter.BindingKt;
import ru.talnotec.guest.view.behavior.ProductsCallback;

public class ItemProductBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new android.util.SparseIntArray();
        // Slot 5 is found by id; slots 0 to 4 are tagged views: root, image, price, name and add
        // button.
        viewsWithIds.put(R.id.imageGuideline, 5);
    }
    // views
    public final android.widget.Button addButton;
    public final android.support.constraint.Guideline imageGuideline;
    public final android.widget.ImageView imageView;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView nameView;
    public final android.widget.TextView priceView;
    // variables
    private ProductItem product;
    /**
     * Read only in the click handler; setting it changes no view.
     */
    private ProductsCallback callback;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener productClickListener;
    private final android.view.View.OnClickListener addClickListener;

    public ItemProductBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, the last for the guideline registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.addButton = (android.widget.Button) bindings[4];
        this.addButton.setTag(null);
        // Found by id, so its tag is not cleared like the others.
        this.imageGuideline = (android.support.constraint.Guideline) bindings[5];
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[2];
        this.priceView.setTag(null);
        setRootTag(root);
        // listeners
        this.productClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Source 1 is the whole card, source 2 the add button.
        this.addClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks executeBindings tests, so this forces data and
                // listeners to be bound again.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 12 selects the product and 3 the callback; any other id returns false and changes
        // nothing.
        if (12 == variableId) {
            setProduct((ProductItem) variable);
        }
        else if (3 == variableId) {
            setCallback((ProductsCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(ProductItem Product) {
        this.product = Product;
        synchronized(this) {
            // Bit 0x1 joins 0x4 in the mask 0x5 that gates every data-driven view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setCallback(ProductsCallback Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Bit 0x2 is never tested; the click handler reads the field when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // Copies and clears the bits under the lock, so a setter called during this pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productName = null;
        ProductItem product = this.product;
        java.math.BigDecimal productPrice = null;
        ProductsCallback callback = this.callback;
        java.lang.String productImageUrl = null;
        java.lang.String productCurrency = null;
        boolean productAddAllowed = false;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null product every value stays null or false, so the texts are set to
                // null and the add button ends up disabled.
                if (product != null) {
                    // read product.name
                    productName = product.getName();
                    // read product.price
                    productPrice = product.getPrice();
                    // read product.imageUrl
                    productImageUrl = product.getImageUrl();
                    // read product.currency
                    productCurrency = product.getCurrency();
                    // read product.addAllowed
                    productAddAllowed = product.isAddAllowed();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs whenever the product changed or everything was invalidated, even for a null
            // product, so values left by an earlier product are overwritten.
            BindingKt.loadImage(this.imageView, productImageUrl, (Drawable) null, (android.view.View) null, (Drawable) null, false, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productName);
            // The add button is enabled exactly when addAllowed is true; its listener stays
            // attached either way.
            this.addButton.setEnabled(productAddAllowed);
            // The price gets the product's currency as its last argument.
            BindingKt.setDecimalText(this.priceView, productPrice, (java.text.Format) null, (java.lang.String) null, productCurrency);
        }
        // The listeners depend on no data, so they are set only on a full invalidation, the first
        // of which comes from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addButton.setOnClickListener(addClickListener);
            this.rootLayout.setOnClickListener(productClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read the current fields at tap time; a null callback makes the tap do
        // nothing, and a null product is passed as it is.
        switch(sourceId) {
            case 1: {
                // product
                ProductItem product = this.product;
                // callback
                ProductsCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // Source 1, a tap anywhere on the card's root.
                    callback.onProductClick(product);
                }
                break;
            }
            case 2: {
                // product
                ProductItem product = this.product;
                // callback
                ProductsCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;


                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // Source 2, the add button, enabled only when addAllowed was true at the last
                    // bind.
                    callback.onProductAdd(product);
                }
                break;
            }
        }
    }
    public static ItemProductBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, null included, throws a
        // RuntimeException that names the tag found.
        if (!"layout/item_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
