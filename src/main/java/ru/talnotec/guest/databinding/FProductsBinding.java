/*
 * Binds the f_products layout, which has no variables. The constructor locates eight views, seven
 * of them by id, and exposes them as public fields for the caller to fill. The dirty-flag methods
 * still follow the binding lifecycle, but executeBindings only clears the flags, so a rebind never
 * writes to the views.
 */
package ru.talnotec.guest.databinding;

import android.widget.TextView;

import ru.talnotec.guest.R;

public class FProductsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except slot 0 is found by id. recyclerView's id comes from the teahouse R class,
     * the others from ru.talnotec.guest.R.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.emptyViewGroup, 1);
        sViewsWithIds.put(R.id.searchParams, 2);
        sViewsWithIds.put(R.id.promosPager, 3);
        sViewsWithIds.put(ru.talnotec.guest.teahouse.R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.pictureForEmptyMenu, 5);
        sViewsWithIds.put(R.id.textForEmptyMenu, 6);
        sViewsWithIds.put(R.id.searchTags, 7);
    }
    // views
    public final android.support.constraint.Group emptyViewGroup;
    public final android.widget.ImageView pictureForEmptyMenu;
    public final ru.talnotec.guest.view.widget.WrapContentViewPager promosPager;
    public final ru.talnotec.guest.view.widget.GridRecyclerView recyclerView;
    public final android.widget.ScrollView rootScroll;
    public final TextView searchParams;
    public final com.google.android.flexbox.FlexboxLayout searchTags;
    public final TextView textForEmptyMenu;

    public FProductsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots. Only slot 0, the root ScrollView, is missing from sViewsWithIds, and it is
        // the only view whose tag is cleared here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyViewGroup = (android.support.constraint.Group) bindings[1];
        this.pictureForEmptyMenu = (android.widget.ImageView) bindings[5];
        this.promosPager = (ru.talnotec.guest.view.widget.WrapContentViewPager) bindings[3];
        // The view at the teahouse recyclerView id must be a GridRecyclerView, or this cast throws
        // ClassCastException.
        this.recyclerView = (ru.talnotec.guest.view.widget.GridRecyclerView) bindings[4];
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.searchParams = (TextView) bindings[2];
        this.searchTags = (com.google.android.flexbox.FlexboxLayout) bindings[7];
        this.textForEmptyMenu = (TextView) bindings[6];
        setRootTag(root);
        // Leaves the single flag 0x1 set until the first pass resets it to 0.
        invalidateAll();
    }

    /**
     * Starts at -1, and the constructor replaces it with 0x1. Only zero versus nonzero matters,
     * since no code here tests individual bits.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from an invalidateAll call until executeBindings has cleared the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
            // Resetting the flags under the lock is all this pass does. After it,
            // hasPendingBindings returns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // this layout has no bound expressions
    }

    public static FProductsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FProductsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from the teahouse R class, the same class that supplies the
        // recyclerView id.
        return android.databinding.DataBindingUtil.<FProductsBinding>inflate(inflater, ru.talnotec.guest.teahouse.R.layout.f_products, root, attachToRoot, bindingComponent);
    }
    public static FProductsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly "layout/f_products_0" is accepted. Any other tag, or null,
        // throws a RuntimeException that shows the tag.
        if (!"layout/f_products_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FProductsBinding(bindingComponent, view);
    }
}
