/*
 * Binds the d_search layout: a root LinearLayout, a TextInputEditText and a RecyclerView, and
 * pushes one nullable String into the edit text. setSearch stores the value, raises dirty bit 0x1
 * and asks for a rebind, while invalidateAll raises bit 0x2. executeBindings later takes and
 * clears the bits under the object's lock and calls setText when either bit is up. The
 * RecyclerView is only exposed for callers to fill; no value is bound to it. Instances come from
 * the static inflate or bind methods, both of which end in the constructor.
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

@SuppressWarnings("unchecked")
public class DSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // filters has no binding expression, so it is found by its id and placed at index 2 of the
        // array that mapBindings returns; index 0 is the root and index 1 the search input.
        sViewsWithIds.put(R.id.filters, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView filters;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText searchInput;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private java.lang.String mSearch;

    public DSearchBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 is the array size, one slot for each view index 0 to 2; views carrying expressions
        // have their tags cleared below so the tag field is free for other use.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.filters = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchInput = (android.support.design.widget.TextInputEditText) bindings[1];
        this.searchInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full invalidation replaces any pending bits with 0x2,
                // which the 0x3 mask in executeBindings still covers.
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
        // Only id 16 is recognised; any other id leaves the binding untouched and returns false.
        if (16 == variableId) {
            setSearch((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearch(@Nullable java.lang.String Search) {
        this.mSearch = Search;
        synchronized(this) {
            // Set under the lock so it cannot interleave with executeBindings reading and zeroing
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getSearch() {
        return mSearch;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String search = mSearch;
        // Example: after setSearch alone the flags are 0x1 and 0x1 & 0x3 = 1, so the text is
        // written; at first bind they are 0x2 and the test also passes, so even a null search is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, search);
        }
    }

    public static DSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DSearchBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.d_search, root,
                attachToRoot, bindingComponent);
    }

    public static DSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout; any other view, or one with no tag, raises a
        // RuntimeException here instead of failing on a cast later.
        if (!"layout/d_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DSearchBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): search
        flag 1 (0x2L): null
    flag mapping end*/
}
