/*
 * Binds the f_restaurants layout: it holds one private root reference and six public view
 * references taken from a single mapBindings pass, and it binds no variables. invalidateAll and
 * executeBindings only set and clear the single flag, so this class serves as a typed holder of
 * views. The static inflate methods create it through DataBindingUtil, and bind wraps a view that
 * is already inflated once its layout tag has been checked.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.talnotec.guest.R;

public class FRestaurantsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Every view is found by id, because none has a binding expression; each id gets a fixed
        // slot (1 to 6), and slot 0 is the root.
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.restaurants, 2);
        sViewsWithIds.put(R.id.brands, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.bottomSheet, 5);
        sViewsWithIds.put(R.id.openMapBtn, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout bottomSheet;
    @NonNull
    public final ru.talnotec.guest.view.widget.GridRecyclerView brands;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton openMapBtn;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView restaurants;

    public FRestaurantsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots cover the root at 0 and the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomSheet = (android.widget.FrameLayout) bindings[5];
        this.brands = (ru.talnotec.guest.view.widget.GridRecyclerView) bindings[3];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openMapBtn = (android.widget.ImageButton) bindings[6];
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.restaurants = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, because there are no variables; it exists only to mark a
                // pending pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flags is what makes
        // hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static FRestaurantsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FRestaurantsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this class for f_restaurants; any other
        // binding class for that layout would throw ClassCastException.
        return (FRestaurantsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_restaurants, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FRestaurantsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view that was not inflated from this layout carries a different tag (or none), and the
        // exception message includes that tag.
        if (!"layout/f_restaurants_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The view is accepted as the root, and its children are mapped through the same
        // constructor as inflate.
        return new FRestaurantsBinding(bindingComponent, view);
    }
}
