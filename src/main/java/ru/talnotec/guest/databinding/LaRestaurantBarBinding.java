/*
 * Fills the restaurant header from a RestaurantBarItem passed to setRestaurant or setVariable. The
 * setter raises bit 0x1 and asks for a rebind. When bit 0x1 or the full-rebind bit 0x2 is set,
 * executeBindings reads the image URL, the name and the address and pushes them into the image
 * view and the two text views. No observable fields are watched, so a change inside the same item
 * reaches the views only when the item is set again or everything is invalidated.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the side panel header from one RestaurantBarItem: the restaurant's picture (rounded, with
 * the launcher icon until it loads), name and address.
 */
@SuppressWarnings("unchecked")
public class LaRestaurantBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView restaurantAddress;
    @android.support.annotation.NonNull
    public final android.widget.ImageView restaurantImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView restaurantName;
    // variables
    @Nullable
    private ru.talnotec.guest.presentation.model.RestaurantBarItem mRestaurant;

    public LaRestaurantBarBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Maps four views by their binding tags (root at 0, image at 1, name at 2, address at 3);
        // the assignments below pick them by slot, not in declaration order.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.restaurantAddress = (android.widget.TextView) bindings[3];
        this.restaurantAddress.setTag(null);
        this.restaurantImage = (android.widget.ImageView) bindings[1];
        this.restaurantImage.setTag(null);
        this.restaurantName = (android.widget.TextView) bindings[2];
        // Each mapped view's tag is cleared once this binding holds it, which includes the root's
        // layout marker that bind checks for.
        this.restaurantName.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit 0x2 is set, and the 0x3 mask covers it, so the views are filled
        // on the first pass even before a restaurant is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the only variable here; any other id returns false.
        if (14 == variableId) {
            setRestaurant((ru.talnotec.guest.presentation.model.RestaurantBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRestaurant(@Nullable ru.talnotec.guest.presentation.model.RestaurantBarItem Restaurant) {
        this.mRestaurant = Restaurant;
        synchronized(this) {
            // Since 0x1 & 0x3 = 0x1, the next pass rewrites all three views.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are told the variable changed before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.RestaurantBarItem getRestaurant() {
        return mRestaurant;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so every id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen under one lock, so a setRestaurant call that races with
            // the pass leaves its bit set for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String restaurantImageUrl = null;
        java.lang.String restaurantName1 = null;
        java.lang.String restaurantAddress1 = null;
        // The field is read once into a local, so all three values come from the same item even if
        // the setter runs during the pass.
        ru.talnotec.guest.presentation.model.RestaurantBarItem restaurant = mRestaurant;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null restaurant all three values stay null, so the views are reset: the
                // image gets no URL and both labels get null text.
                if (restaurant != null) {
                    // read restaurant.imageUrl
                    restaurantImageUrl = restaurant.getImageUrl();
                    // read restaurant.name
                    restaurantName1 = restaurant.getName();
                    // read restaurant.address
                    restaurantAddress1 = restaurant.getAddress();
                }
        }
        // The writes use the same mask as the reads, so a pass with no pending bit touches neither
        // the image nor the texts.
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is resolved through the image view on each pass; the
            // remaining arguments are passed exactly as written.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.restaurantImage, restaurantImageUrl, (android.graphics.drawable.Drawable)null, (android.view.View)null, getDrawableFromResource(this.restaurantImage, ru.talnotec.guest.teahouse.R.drawable.ic_launcher), false, true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.restaurantName, restaurantName1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.restaurantAddress, restaurantAddress1);
        }
    }

    public static LaRestaurantBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LaRestaurantBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (LaRestaurantBarBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.la_restaurant_bar,
                root, attachToRoot, bindingComponent);
    }

    public static LaRestaurantBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries this layout's root marker tag.
        if (!"layout/la_restaurant_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaRestaurantBarBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): restaurant
        flag 1 (0x2L): null
    flag mapping end*/
}
