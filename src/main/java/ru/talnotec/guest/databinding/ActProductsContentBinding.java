/*
 * Holds the typed views of the dish pages screen, built from a CoordinatorLayout root with four
 * mapped children. Inflating the layout or passing a tagged root to bind leads to the constructor.
 * The constructor fills every field from one tree walk, clears the root tag, attaches itself to
 * the root and raises the single dirty bit. Later rebind requests only consume that bit, because
 * the layout binds no expressions.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnotec.guest.R;

/**
 * Binds the dish pages screen: the app bar with its toolbar, the pager of dishes and the button that
 * adds the shown dish to the order. It has no variables.
 */
@SuppressWarnings("unchecked")
public class ActProductsContentBinding extends ViewDataBinding {

    /**
     * A null value tells mapBindings there is no include to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root and slots 1 to 4 hold the ids listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.addToOrderFab, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.FloatingActionButton addToOrderFab;
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    /**
     * The root is kept private and is used only to clear its layout tag in the constructor.
     */
    @android.support.annotation.NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;

    public ActProductsContentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids. Each field below reads the slot its id was given
        // above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addToOrderFab = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Removes the tag that bind looked for, so this root cannot pass bind a second time.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // Must run after every field is set, because it may lead to executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor relies on this to overwrite the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        // The rebind runs later, on a frame callback.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has taken and zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and reports success while keeping nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means no observed field exists, so false is always returned.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the flags to a local and zeroing them under the lock is all the work here,
            // because there are no bound expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActProductsContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActProductsContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The layout resource picks this class, which is why the cast succeeds.
        return (ActProductsContentBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.act_products_content,
                root, attachToRoot, bindingComponent);
    }

    public static ActProductsContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still tagged with this layout's string may be bound.
        if (!"layout/act_products_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActProductsContentBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
