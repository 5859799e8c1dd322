/*
 * Shows a restaurant's address, HTML description and two phone numbers in the views that the
 * FRestaurantBinding superclass holds. setRestaurant and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the four strings once, and writes them into the views. onFieldChange always returns
 * false, so a change inside the Restaurant object appears only after setRestaurant or
 * invalidateAll is called again.
 */
package ru.talnotec.guest.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.talnotec.guest.R;

public class FRestaurantBindingImpl extends FRestaurantBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The descriptionContainer id is mapped to slot 5, which the constructor casts to the
        // ScrollView; the other slots are also read by fixed index.
        sViewsWithIds.put(R.id.descriptionContainer, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FRestaurantBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 6 views, enough for the highest index used
        // here (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FRestaurantBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. null goes in the Guideline slot, which this class
        // never maps; FRestaurantBindingLandImpl passes bindings[6] there.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , null
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // The views were found through their tags; the tags are reset now that direct references
        // are held.
        this.address.setTag(null);
        this.description.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryPhone.setTag(null);
        this.secondPhone.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Forces the first pass to write all four views even if no restaurant is ever set; in that
        // case each view gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: executeBindings tests the 0x3 mask, so bit 0x2 alone
                // triggers a full write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and the constructor sets it to 0x2, so this stays true
            // until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id this class maps to the restaurant variable; any other id is ignored and
        // reported with false.
        if (14 == variableId) {
            setRestaurant((ru.talnotec.guest.presentation.model.Restaurant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRestaurant(@Nullable ru.talnotec.guest.presentation.model.Restaurant restaurant) {
        // The field is stored before the dirty bit is set and the rebind requested, so the next
        // pass reads the new value.
        this.mRestaurant = restaurant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: a setter running during the pass sets bits again and
        // schedules another pass, so its update is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.talnotec.guest.presentation.model.Restaurant restaurant = this.mRestaurant;
        java.lang.String restaurantPrimaryPhone = null;
        java.lang.String restaurantDescription = null;
        java.lang.String restaurantAddress = null;
        java.lang.String restaurantSecondaryPhone = null;

        // Both bits pass the 0x3 mask, e.g. 0x1 after setRestaurant or 0x2 after invalidateAll. A
        // null restaurant leaves all four strings null, and the views are then written with null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (restaurant != null) {
                    // read restaurant.address
                    restaurantAddress = restaurant.getAddress();
                    // read restaurant.description
                    restaurantDescription = restaurant.getDescription();
                    // read restaurant.primaryPhone
                    restaurantPrimaryPhone = restaurant.getPrimaryPhone();
                    // read restaurant.secondaryPhone
                    restaurantSecondaryPhone = restaurant.getSecondaryPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.address, restaurantAddress);
            // The description goes through the app's setHtml adapter and the phones through
            // setVisibleAwareText, while the address uses the plain
            // TextViewBindingAdapter.setText.
            ru.talnotec.guest.view.adapter.BindingKt.setHtml(this.description, restaurantDescription);
            ru.talnotec.guest.view.adapter.BindingKt.setVisibleAwareText(this.primaryPhone, restaurantPrimaryPhone);
            ru.talnotec.guest.view.adapter.BindingKt.setVisibleAwareText(this.secondPhone, restaurantSecondaryPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): restaurant
        flag 1 (0x2L): null
    flag mapping end*/
}
