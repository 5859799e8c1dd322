/*
 * Wraps the inflated main screen layout and exposes its seven views as typed fields. The two
 * static inflate overloads go through DataBindingUtil, while bind first checks the root tag.
 * Either path ends in the constructor, which walks the view tree once, casts each view it finds
 * into its field and marks the binding dirty. Dirty state is one long guarded by the instance
 * lock: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, and no
 * view value is written in between.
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
 * Binds the main screen: the drawer layout with the toolbar, the pager of the menu, order and news
 * pages and the bottom bar, and the left drawer holding the side panel and the bottom menu. It has
 * no variables.
 */
@SuppressWarnings("unchecked")
public class ActMainNavigationBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings gets null here and treats no child as an
     * include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the six ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.leftDrawer, 4);
        sViewsWithIds.put(R.id.sidePanel, 5);
        sViewsWithIds.put(R.id.bottomMenu, 6);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.BottomNavigationView bottomBar;
    @android.support.annotation.NonNull
    public final android.support.design.widget.NavigationView bottomMenu;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout leftDrawer;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager pager;
    @android.support.annotation.NonNull
    public final android.support.design.widget.NavigationView sidePanel;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActMainNavigationBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six mapped ids. Each cast below relies on its slot
        // number matching the table above, so a mismatch throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomBar = (android.support.design.widget.BottomNavigationView) bindings[3];
        this.bottomMenu = (android.support.design.widget.NavigationView) bindings[6];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Clears the layout tag on the root, and bind checks that tag, so a second bind on the
        // same view throws.
        this.drawerLayout.setTag(null);
        this.leftDrawer = (android.widget.LinearLayout) bindings[4];
        this.pager = (android.support.v4.view.ViewPager) bindings[2];
        this.sidePanel = (android.support.design.widget.NavigationView) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding has, so setting it marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id and value are accepted, nothing is stored and the
        // result is true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so the switch has no case and no change notification
        // ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets under the same lock as invalidateAll. A concurrent invalidate that
            // lands after the reset stays pending, while one that lands before it is consumed
            // here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActMainNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null when the app has set no default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActMainNavigationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding that belongs to this layout.
        return (ActMainNavigationBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.act_main_navigation,
                root, attachToRoot, bindingComponent);
    }

    public static ActMainNavigationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag a constructor has already cleared, fails
        // this check.
        if (!"layout/act_main_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActMainNavigationBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
