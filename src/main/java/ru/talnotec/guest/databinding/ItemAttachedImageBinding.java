/*
 * Binds one attached-image row: an AttachItem's image URL goes into the image view, and a delete
 * icon reports clicks to a Callback. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings clears the bits under the lock, reloads the image when the
 * item bit or the full-invalidation bit is set, and attaches the click listener only on full
 * invalidation. A click reads the current item and callback at that moment, so later changes reach
 * it without rebinding.
 */
package ru.talnotec.guest.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.talnotec.guest.R;

public class ItemAttachedImageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // actionDeleteBackground has no expression and is found by id into slot 3; the constructor
        // keeps it but never binds it.
        sViewsWithIds.put(R.id.actionDeleteBackground, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView actionDelete;
    @NonNull
    public final android.widget.ImageView actionDeleteBackground;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private ru.talnotec.guest.presentation.model.AttachItem item;
    @Nullable
    private ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback callback;
    // listeners
    private final android.view.View.OnClickListener actionDeleteClickListener;

    public ItemAttachedImageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root at 0, image at 1, delete icon at 2, background at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionDelete = (android.widget.ImageView) bindings[2];
        this.actionDelete.setTag(null);
        this.actionDeleteBackground = (android.widget.ImageView) bindings[3];
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        actionDeleteClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the full invalidation. It is the only bit that attaches the click
                // listener, and with 0x5 it also triggers the image load.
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
        // 9 maps to item and 3 to callback; any other id returns false and changes nothing.
        if (9 == variableId) {
            setItem((ru.talnotec.guest.presentation.model.AttachItem) variable);
        }
        else if (3 == variableId) {
            setCallback((ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which the 0x5 mask in executeBindings turns into a new image load.
     */
    public void setItem(@Nullable ru.talnotec.guest.presentation.model.AttachItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.presentation.model.AttachItem getItem() {
        return item;
    }
    /**
     * Bit 0x2 matches no mask in executeBindings, so a new callback causes no view work; the click
     * handler picks it up by reading the field.
     */
    public void setCallback(@Nullable ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback callback) {
        this.callback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback getCallback() {
        return callback;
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
            mDirtyFlags = 0;
        }
        // item and callback are copied once so the whole pass uses one consistent value.
        ru.talnotec.guest.presentation.model.AttachItem item = this.item;
        java.lang.String itemImageUrl = null;
        ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback callback = this.callback;

        // For example, flags 0x1 after setItem or 0x4 after invalidateAll match 0x5, but 0x2 does
        // not; a null item gives a null URL.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                }
        }
        // The listener object never changes, so it is set only on the full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionDelete.setOnClickListener(actionDeleteClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only the URL varies between calls; every other loadImage argument is a fixed null or
            // false.
            ru.talnotec.guest.view.adapter.BindingKt.loadImage(this.image, itemImageUrl, (android.graphics.drawable.Drawable) null, (android.view.View) null, (android.graphics.drawable.Drawable) null, false, false);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        ru.talnotec.guest.presentation.model.AttachItem item = this.item;
        // callback
        ru.talnotec.guest.view.adapter.AttachedImagesAdapter.Callback callback = this.callback;



        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // With no callback set, a click does nothing; item is passed as is, even when it is null.
        if (callbackJavaLangObjectNull) {


            callback.onItemClick(item);
        }
    }
    /**
     * Rejects views whose tag is not item_attached_image's, and includes the actual tag in the
     * exception.
     */
    public static ItemAttachedImageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_attached_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttachedImageBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
