/*
 * Data binding class that fills a chip's ImageView and TextView from the one ProductTag held in
 * mItem. setItem, or setVariable with id 9, stores the tag, sets flag 0x1 and schedules a rebind.
 * executeBindings then copies the tag's image url and title into the views. Flag 0x2 stands for a
 * full rebind from invalidateAll. Either flag makes executeBindings refresh both views together.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds a search tag chip from one ProductTag: its icon, hidden when there is none, and its title.
 * Whether the chip is chosen is kept by the caller in the root's activated state.
 */
@SuppressWarnings("unchecked")
public class ViewSelectableTagBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views carry binding tags, so mapBindings finds them by tag and needs no id
        // table.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.ImageView tagIcon;
    @android.support.annotation.NonNull
    public final android.widget.TextView tagTitle;
    // variables
    @Nullable
    private ru.talnotec.guest.presentation.model.ProductTag mItem;

    public ViewSelectableTagBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The slots are the root LinearLayout at 0, the icon at 1 and the title at 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagIcon = (android.widget.ImageView) bindings[1];
        // Each view's binding tag is cleared after mapping, which leaves the tag free for other
        // use.
        this.tagIcon.setTag(null);
        this.tagTitle = (android.widget.TextView) bindings[2];
        this.tagTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag so the first pass binds the views before any item is set; with
        // a null item the title is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit, which executeBindings treats like a
                // change of item.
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
        // Only id 9 is handled, and any other id returns false without changing anything. A value
        // of another class under id 9 throws ClassCastException at the cast.
        if (9 == variableId) {
            setItem((ru.talnotec.guest.presentation.model.ProductTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ru.talnotec.guest.presentation.model.ProductTag Item) {
        // The field is written before the flag is set, so the scheduled pass reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property listeners of this binding that id 9 changed.
        notifyPropertyChanged(9);
        // Binding happens on the next pass, and that pass reads mItem as it is then. So several
        // setItem calls before it bind only the last item.
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.ProductTag getItem() {
        return mItem;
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
            // Because the flags are taken and cleared under the lock, a setItem that arrives
            // during the pass sets a fresh flag and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        ru.talnotec.guest.presentation.model.ProductTag item = mItem;

        // Mask 0x3 covers both the item flag and the full-rebind flag. For example, after setItem
        // alone the flags are 0x1; 0x1 & 0x3 is nonzero, so the tag is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the url and title null. The title is then cleared and
                // loadImage receives a null url.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // Uses the same mask as above, because both views depend only on the item and are updated
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.tagIcon, itemImageUrl, (android.graphics.drawable.Drawable)null, (android.view.View)null, (android.graphics.drawable.Drawable)null, true, false);
            // The data binding adapter skips setText when the text is unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagTitle, itemTitle);
        }
    }

    public static ViewSelectableTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSelectableTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewSelectableTagBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.view_selectable_tag,
                root, attachToRoot, bindingComponent);
    }

    public static ViewSelectableTagBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of an inflated view_selectable_tag layout carries this tag until the
        // constructor clears it, so binding the same view twice throws.
        if (!"layout/view_selectable_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSelectableTagBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
