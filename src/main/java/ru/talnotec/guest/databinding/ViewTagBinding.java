/*
 * Data binding class that shows an icon url and a title. Each is a String variable with its own
 * dirty flag. setIcon and setTitle store the value, set their flag (0x1 or 0x2), notify listeners
 * and schedule a rebind. invalidateAll sets 0x4 for a full rebind. executeBindings tests each view
 * against its own mask, so changing one value leaves the other view untouched.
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
 * Binds a tag of a dish from two strings: the icon url, whose image is hidden when there is none,
 * and the title. The variable table has no icon or title entries, so setVariable takes them under
 * the ids of imageUrl (8) and text (18).
 */
@SuppressWarnings("unchecked")
public class ViewTagBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by its binding tag, so no id table is kept.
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
    private java.lang.String mIcon;
    @Nullable
    private java.lang.String mTitle;

    public ViewTagBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The slots are the root at 0, the icon at 1 and the title at 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagIcon = (android.widget.ImageView) bindings[1];
        this.tagIcon.setTag(null);
        this.tagTitle = (android.widget.TextView) bindings[2];
        this.tagTitle.setTag(null);
        setRootTag(root);
        // The full-rebind flag makes the first pass bind both views, with nulls until values are
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and both masks in executeBindings include it.
                mDirtyFlags = 0x4L;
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
        // A value that is not a String under either id throws ClassCastException at the cast.
        // Other ids return false and change nothing.
        if (8 == variableId) {
            setIcon((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIcon(@Nullable java.lang.String Icon) {
        // The value is stored before the flag is set, so the pending pass binds it.
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the binding hear about the icon under id 8, and about the title under id
        // 18.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getIcon() {
        return mIcon;
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // The title has its own bit, so a title change rebinds only the title view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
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
            // The flags are swapped to zero under the lock, so a setter that runs during the pass
            // is not lost.
            mDirtyFlags = 0;
        }
        // Both current values are read whatever the flags say; the masks below decide which views
        // receive them.
        java.lang.String icon = mIcon;
        java.lang.String title = mTitle;

        // 0x5 means an icon change or a full rebind. For example, setTitle alone leaves the flags
        // at 0x2; 0x2 & 0x5 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {

            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.tagIcon, icon, (android.graphics.drawable.Drawable)null, (android.view.View)null, (android.graphics.drawable.Drawable)null, true, false);
        }
        // 0x6 means a title change or a full rebind. With flags 0x2 the result is 0x2, so the text
        // is set.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null title clears the text, and the adapter skips an unchanged one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagTitle, title);
        }
    }

    public static ViewTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ViewTagBinding) DataBindingUtil.inflate(inflater, ru.talnotec.guest.teahouse.R.layout.view_tag,
                root, attachToRoot, bindingComponent);
    }

    public static ViewTagBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag was cleared by an earlier binding also fails this test and throws.
        if (!"layout/view_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTagBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
