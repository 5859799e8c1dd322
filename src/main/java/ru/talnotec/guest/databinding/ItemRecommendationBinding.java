/*
 * Binds a ProductItem and a ProductsCallback to a recommendation card with an image, name, price
 * and an order button. The button's label and enabled state both follow the product's isAddAllowed
 * flag. Setters set a dirty bit and request a rebind, and executeBindings rebuilds every product
 * view when the product changes or on a full rebind. Two click listeners are attached on the
 * full-rebind pass: the container reports onProductClick and the order button reports
 * onProductAdd, each reading the current callback and product when the click happens.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.talnotec.guest.presentation.model.ProductItem;
import ru.talnotec.guest.teahouse.R;
import ru.talnotec.guest.view.adapter.BindingKt;
import ru.talnotec.guest.view.behavior.ProductsCallback;

public class ItemRecommendationBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView productImage;
    @NonNull
    private final ConstraintLayout productContainer;
    @NonNull
    public final TextView productName;
    @NonNull
    public final Button orderButton;
    @NonNull
    public final TextView productPrice;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // property field
    @Nullable
    private ProductItem product;
    // callback field
    @Nullable
    private ProductsCallback callback;
    /**
     * Bits 0x1 product, 0x2 callback and 0x4 full rebind drive the masks in executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemRecommendationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are mapped: 0 container, 1 image, 2 price, 3 name and 4 order button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.productContainer = (ConstraintLayout) bindings[0];
        this.productContainer.setTag(null);
        this.productName = (TextView) bindings[3];
        this.productName.setTag(null);
        this.orderButton = (Button) bindings[4];
        this.orderButton.setTag(null);
        this.productPrice = (TextView) bindings[2];
        this.productPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 triggers both the product views (mask 0x5) and the listener setup (mask 0x4).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the product id and 3 the callback id, matching what the setters report. Anything
        // else returns false.
        if (12 == variableId) {
            setProduct((ProductItem) variable);
        } else if (3 == variableId) {
            setCallback((ProductsCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(@Nullable ProductItem Product) {
        this.product = Product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public ProductItem getProduct() {
        return product;
    }

    public void setCallback(@Nullable ProductsCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ProductsCallback getCallback() {
        return callback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot-and-clear happens in one locked step, so a setter racing with this pass
        // keeps its bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productName = null;
        java.lang.String orderButtonOrderButtonProductAddAllowedAndroidStringActionOrderAndroidStringTitleProductUnavailable = null;
        java.math.BigDecimal productPrice = null;
        String productImageString = null;
        ru.talnotec.guest.presentation.model.ProductItem product = this.product;
        java.lang.String productCurrency = null;
        boolean productAddAllowed = false;
        ru.talnotec.guest.view.behavior.ProductsCallback callback = this.callback;

        // Callback-only changes (0x2) fall outside 0x5, because the callback is read only on
        // click.
        if ((dirtyFlags & 0x5L) != 0) {



                // For a null product, productAddAllowed stays false, so the button shows the
                // unavailable title and is disabled. Price, currency, name and URL stay null.
                if (product != null) {
                    productName = product.getName();
                    productPrice = product.getPrice();
                    productImageString = product.getImageUrl();
                    productCurrency = product.getCurrency();
                    productAddAllowed = product.isAddAllowed();
                }
            // button text depends on whether the product can be ordered
            orderButtonOrderButtonProductAddAllowedAndroidStringActionOrderAndroidStringTitleProductUnavailable = ((productAddAllowed) ? (orderButton.getResources().getString(R.string.action_order)) : (orderButton.getResources().getString(R.string.title_product_unavailable)));
                if((dirtyFlags & 0x5L) != 0) {
                    if(productAddAllowed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // Name, price, image and button state are written together, so a product change always
        // refreshes all of them.
        if ((dirtyFlags & 0x5L) != 0) {

            // Unlike the other item bindings, this call passes the image_placeholder drawable to
            // loadImage.
            BindingKt.loadImage(this.productImage, productImageString, null, null, getDrawableFromResource(productImage, R.drawable.image_placeholder), false, false);
            TextViewBindingAdapter.setText(this.productName, productName);
            // The label chosen above and the enabled state come from the same flag, so a false
            // flag gives a disabled button reading the unavailable title.
            this.orderButton.setEnabled(productAddAllowed);
            TextViewBindingAdapter.setText(this.orderButton, orderButtonOrderButtonProductAddAllowedAndroidStringActionOrderAndroidStringTitleProductUnavailable);
            // Price and currency are handed as separate values to BindingKt.setDecimalText, which
            // builds the price text.
            BindingKt.setDecimalText(this.productPrice, productPrice, null, null, productCurrency);
        }
        // The listeners are set only on a full rebind, since they never change and they read
        // product and callback when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.productContainer.setOnClickListener(mCallback1);
            this.orderButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id selects the action: 2 is a tap on the order button, 1 a tap anywhere else
        // on the card's container.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // product
                ru.talnotec.guest.presentation.model.ProductItem product = this.product;
                // callback
                ru.talnotec.guest.view.behavior.ProductsCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;



                // With no callback, a tap on the order button does nothing.
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // The product is read at click time and may be null if none has been set.
                    callback.onProductAdd(product);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // product
                ru.talnotec.guest.presentation.model.ProductItem product = this.product;
                // callback
                ru.talnotec.guest.view.behavior.ProductsCallback callback = this.callback;
                // callback != null
                boolean callbackJavaLangObjectNull = false;



                // The same null check guards the container tap, which then calls onProductClick
                // instead of onProductAdd.
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onProductClick(product);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overload fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRecommendationBinding>inflate(inflater, R.layout.item_recommendation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRecommendationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for item_recommendation is accepted. Any other tag throws before the
        // constructor maps its five views.
        if (!"layout/item_recommendation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendationBinding(bindingComponent, view);
    }
}
