/*
 * Binds a ProductItem and a ProductsCallback to a product row: the name text, an image loaded from
 * the item's image URL, and a click on the whole container. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits,
 * clears them, and updates only the views whose inputs changed. The click listener built in the
 * constructor is attached on the full-rebind pass and reads product and callback at click time, so
 * a later setCallback takes effect without a view update.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.talnotec.guest.presentation.model.ProductItem;
import ru.talnotec.guest.view.adapter.BindingKt;
import ru.talnotec.guest.view.behavior.ProductsCallback;

public class ItemProductGroupBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // property field
    @Nullable
    private ProductItem product;
    // callback field
    @Nullable
    private ProductsCallback callback;
    /**
     * Bit 0x1 marks the product as changed, 0x2 the callback and 0x4 a full rebind. Starting at -1
     * sets every bit, and the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ItemProductGroupBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills three slots: 0 is the root container, 1 the image and 2 the name. Each
        // view's tag is cleared after the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.productContainer = (ConstraintLayout) bindings[0];
        this.productContainer.setTag(null);
        this.productName = (TextView) bindings[2];
        this.productName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings pass, which is the only point where the container gets
        // its click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings tests the 0x5 mask and so treats
            // 0x4 as covering the product views as well.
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
        // 12 and 3 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller knows the variable does not belong to this layout.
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

    public void setCallback(@Nullable ProductsCallback callback) {
        this.callback = callback;
        synchronized (this) {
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
        // Copying and clearing under the same lock means a setter running during a pass sets its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productName = null;
        String productImageString = null;
        ru.talnotec.guest.presentation.model.ProductItem product = this.product;
        ru.talnotec.guest.view.behavior.ProductsCallback callback = this.callback;

        // 0x5 is product changed (0x1) or full rebind (0x4). A callback-only change (0x2) updates
        // no view, since the callback is read only when a click arrives.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null product both strings stay null, so the name is cleared and loadImage
                // receives a null URL.
                if (product != null) {
                    productName = product.getName();
                    productImageString = product.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingKt.loadImage(this.productImage, productImageString, null, null, null, false, false);
            TextViewBindingAdapter.setText(this.productName, productName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.productContainer.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // product
        ru.talnotec.guest.presentation.model.ProductItem product = this.product;
        // callback
        ru.talnotec.guest.view.behavior.ProductsCallback callback = this.callback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // A click with no callback set does nothing, while a null product is still handed to
        // onProductClick.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.onProductClick(product);
        }
    }
    @NonNull
    public static ItemProductGroupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and fails here, before the
        // constructor casts its children.
        if (!"layout/item_product_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductGroupBinding(bindingComponent, view);
    }
}
