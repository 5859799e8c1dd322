/*
 * Holds the views of the account screen's layout for data binding. The constructor maps the
 * inflated tree once and assigns the toolbar, pager and bottom bar to fields through the fixed
 * slots in sViewsWithIds. The layout binds no expressions, so invalidation only sets and clears a
 * dirty flag, and executeBindings changes no view. Instances come from inflate, which goes through
 * DataBindingUtil, or from bind on a view already tagged as this layout's root.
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
 * Binds the account screen: a toolbar, the pager of the profile and order history pages, and the
 * bottom bar that switches them. It has no variables.
 */
@SuppressWarnings("unchecked")
public class ActAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the three
        // views take slots 1 to 3 and mapBindings is asked for 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.BottomNavigationView bottomBar;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager pager;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActAccountBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills the array by the slots above. Each cast below relies
        // on its slot holding the listed view type.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bottomBar = (android.support.design.widget.BottomNavigationView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already read; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; setting it marks the binding stale before a rebind is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so a flag set
            // on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields, no change here triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is all a rebind does, because no view
            // takes a value from an expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActAccountBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.act_account,
                root, attachToRoot, bindingComponent);
    }

    public static ActAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so any other view throws before a binding
        // is built.
        if (!"layout/act_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAccountBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
