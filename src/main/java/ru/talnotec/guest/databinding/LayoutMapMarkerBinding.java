/*
 * Gives code direct access to the picture and the two text views of a map marker's info window.
 * The layout binds no data, so filling those views is left to the caller, and a binding pass only
 * clears the dirty flag. inflate and bind both create it through the constructor, which finds the
 * three views by their ids.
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
 * Binds the info window of a restaurant marker on the map: its picture, name and address. It has
 * no variables.
 */
@SuppressWarnings("unchecked")
public class LayoutMapMarkerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // None of the three views has a binding expression, so each is looked up by id and placed
        // in slots 1 to 3.
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.restName, 2);
        sViewsWithIds.put(R.id.restAddress, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView iconView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView restAddress;
    @android.support.annotation.NonNull
    public final android.widget.TextView restName;

    public LayoutMapMarkerBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; slots 1, 2 and 3 hold the icon, name and address as mapped above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views found by id keep their own tags.
        this.mboundView0.setTag(null);
        this.restAddress = (android.widget.TextView) bindings[3];
        this.restName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the single dirty bit so hasPendingBindings reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for every id and stores nothing, since there are no variables to take.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every local id ends at false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are only cleared; no view is written because no expression exists.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutMapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (LayoutMapMarkerBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.layout_map_marker,
                root, attachToRoot, bindingComponent);
    }

    public static LayoutMapMarkerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that does not carry this layout's root marker tag with a
        // RuntimeException.
        if (!"layout/layout_map_marker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMapMarkerBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
