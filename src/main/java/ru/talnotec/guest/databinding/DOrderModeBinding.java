/*
 * Exposes the two buttons of an order-mode layout, found by id inside a LinearLayout, so callers
 * can attach their own click handling. No model is bound: the dirty-flag cycle runs one pass after
 * construction and sets nothing on the views.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.talnotec.guest.R;

public class DOrderModeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.restaurant goes to slot 1 and R.id.delivery to slot 2; the constructor reads those
        // slots into restaurantButton and deliveryButton.
        sViewsWithIds.put(R.id.restaurant, 1);
        sViewsWithIds.put(R.id.delivery, 2);
    }

    public final Button deliveryButton;
    private final LinearLayout mboundView0;
    public final Button restaurantButton;


    private long mDirtyFlags = -1;

    public DOrderModeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root LinearLayout at 0 and the two buttons.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deliveryButton = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root held a binding tag; the buttons are found by id.
        this.mboundView0.setTag(null);
        this.restaurantButton = (Button) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag and marks the one pass that follows construction.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so the pass only clears the flags, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }


    public static DOrderModeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view throws here.
        if (!"layout/d_order_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DOrderModeBinding(bindingComponent, view);
    }
}
