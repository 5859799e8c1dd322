/*
 * Landscape counterpart of FRestaurantBindingImpl: it binds the same four Restaurant strings to
 * the same views of FRestaurantBinding, and also maps a guideline2 view. Setters and invalidateAll
 * mark bits in mDirtyFlags and request a rebind. executeBindings copies and clears the bits under
 * the lock, then pushes the address, description and phones into their views when either bit is
 * set. Nothing inside the restaurant is observed, so only a new setRestaurant or invalidateAll
 * call refreshes the views.
 */
package ru.talnotec.guest.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.talnotec.guest.R;

public class FRestaurantBindingLandImpl extends FRestaurantBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Two views without expressions are located by id: descriptionContainer into slot 5 and
        // guideline2 into slot 6.
        sViewsWithIds.put(R.id.descriptionContainer, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FRestaurantBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 7 entries because slot 6, the guideline, is the highest index read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FRestaurantBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 says no observable fields are tracked; bindings[6] fills the Guideline argument, which
        // the portrait class leaves null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[5]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // Each tagged view has been found through its tag; the tag is cleared now that the field
        // refers to the view.
        this.address.setTag(null);
        this.description.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryPhone.setTag(null);
        this.secondPhone.setTag(null);
        // Links the binding to its root view for later lookup.
        setRootTag(root);
        // Schedules an initial pass so the views are filled (with nulls if no restaurant is set
        // yet).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks "rebind everything"; executeBindings treats it the same as a
                // restaurant change through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass runs, because mDirtyFlags begins as all ones and
            // invalidateAll then sets 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14, the restaurant, is accepted; the cast throws ClassCastException if
        // another type is passed for it.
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
        // Stored first, then bit 0x1 is set and a rebind requested, so the scheduled pass sees
        // this value.
        this.mRestaurant = restaurant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on the binding itself that the restaurant variable
        // changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset in one locked step, so a concurrent setter either lands in
        // this snapshot or sets the bits again for the following pass.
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

        // For example, flags 0x1 (setRestaurant) or 0x2 (invalidateAll) both match 0x3; with a
        // null restaurant all four strings stay null.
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
            // The description is rendered through setHtml and the phones through
            // setVisibleAwareText, while the address is set as plain text.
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
